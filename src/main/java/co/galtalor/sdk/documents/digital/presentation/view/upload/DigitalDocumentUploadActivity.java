/*
 * Hosts the digital-document upload flow. The flow, behaviour item, document type and call type
 * are read lazily through IntentExtractor. onCreate either opens a PDF picker at once for
 * individual calls or adds an upload fragment configured with those values, then sets up the
 * toolbar and theme colours. Fragments drive navigation through the UploadNavigator methods:
 * showFragment swaps the container's content onto the back stack, and handleIntent starts an
 * external picker and drops the topmost fragment.
 */
package co.galtalor.sdk.documents.digital.presentation.view.upload;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bridge.CallbackDispatcher;

import common.ActivityDigitalDocumentUploadBinding;
import app.document.ui.BaseDocumentActivity;
import app.document.ui.ClickHandler;
import app.document.ui.DigitalDocumentBaseFragment;
import app.document.ui.DocumentUploadFragment;
import app.document.ui.IntentExtractor;
import app.document.ui.ThemeHelper;
import common.UploadBindingInflater;
import app.document.ui.UploadNavigator;

import androidx.appcompat.app.ActionBar;
import helpers.ArgumentsHelper;
import helpers.ColorFilterHelper;

import androidx.activity.result.contract.ActivityResultContracts;

import dispatch.PdfPickedCallback;

import flow.CallType;
import flow.Flow;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import documents.BehaviorItem;
import documents.DocumentType;
import co.galtalor.sdk.R;

public final class DigitalDocumentUploadActivity extends BaseDocumentActivity implements UploadNavigator {
    public static final int DEFAULT_OFFSET = 0;
    public String currentPath;
    public Integer requestCode;
    public Uri photoUri;
    /**
     * Registered at field initialisation, which meets the rule that result launchers be registered
     * before the activity reaches STARTED. Results go to CallbackDispatcher index 11.
     */
    public final ActivityResultLauncher pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(11, this));
    public final Lazy flow = LazyKt.lazy(new IntentExtractor(this, 3));
    public final Lazy behaviorItem = LazyKt.lazy(new IntentExtractor(this, 0));
    public final Lazy docType = LazyKt.lazy(new IntentExtractor(this, 2));
    public final Lazy callType = LazyKt.lazy(new IntentExtractor(this, 1));

    public DigitalDocumentUploadActivity() {
        super(UploadBindingInflater.INSTANCE);
    }

    @Override
    public void handleIntent(Intent intent) {
        intent.putExtra("behavior_item", (BehaviorItem) this.behaviorItem.getValue());
        this.pickerLauncher.launch(intent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
        transaction.remove((Fragment) CollectionsKt.last(fragments));
        transaction.commit();
    }

    @Override
    public void showFragment(DigitalDocumentBaseFragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces the container's current fragment and records the transaction with a null name,
        // so Back returns to the previous fragment.
        transaction.replace(R.id.upload_fragment_container, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateBinding();
        // Individual calls skip the fragment. A launcher is registered during onCreate, still
        // before STARTED, and launched at once with the PDF MIME type; its result and
        // savedInstanceState go to PdfPickedCallback. This runs on every onCreate, including
        // recreation.
        if (this.callType.getValue() == CallType.INDIVIDUAL) {
            registerForActivityResult(new ActivityResultContracts.GetContent(), new PdfPickedCallback(this, 11, savedInstanceState)).launch("application/pdf");
        } else {
            DocumentType documentType = (DocumentType) this.docType.getValue();
            Flow flow = (Flow) this.flow.getValue();
            CallType callType = (CallType) this.callType.getValue();
            BehaviorItem behaviorItem = (BehaviorItem) this.behaviorItem.getValue();
            // docType, flow and callType are checked for null, but behaviorItem is not and may go
            // into the bundle as null.
            Intrinsics.checkNotNullParameter(documentType, "docType");
            Intrinsics.checkNotNullParameter(flow, "flow");
            Intrinsics.checkNotNullParameter(callType, "callType");
            Bundle bundle = new Bundle();
            // Enums travel as ordinals, so the reader must map them back using the same constant
            // order; reordering the constants changes their meaning. Flow is passed as a
            // Serializable instead.
            bundle.putInt("digital_document_upload", documentType.ordinal());
            bundle.putSerializable("flow", flow);
            bundle.putInt("call_type", callType.ordinal());
            bundle.putParcelable("behavior_item", behaviorItem);
            Fragment uploadFragment = new DocumentUploadFragment();
            uploadFragment.setArguments(bundle);
            // On recreation the FragmentManager restores the earlier fragment. Adding only when
            // there is no saved state avoids a duplicate, and in that case the fragment built
            // above is simply discarded.
            if (savedInstanceState == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.upload_fragment_container, uploadFragment, "upload-fragment");
                transaction.commit();
            }
        }
        ActivityDigitalDocumentUploadBinding binding = (ActivityDigitalDocumentUploadBinding) getBinding();
        Toolbar toolbar = binding.toolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar homeActionBar = getSupportActionBar();
        if (homeActionBar != null) {
            homeActionBar.setHomeButtonEnabled(true);
        }
        ActionBar titleActionBar = getSupportActionBar();
        if (titleActionBar != null) {
            titleActionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new ClickHandler(13, this));
        // The action text starts hidden (GONE).
        binding.actionText.setVisibility(8);
        setupTheme();
        // The theme is applied before any primaryColor read, so the title, action text, progress
        // spinner and navigation icon all share that colour.
        ThemeHelper.apply(ArgumentsHelper.resolve(this));
        ActivityDigitalDocumentUploadBinding themedBinding = (ActivityDigitalDocumentUploadBinding) getBinding();
        themedBinding.toolbarTitle.setTextColor(ThemeHelper.current().primaryColor);
        themedBinding.actionText.setTextColor(ThemeHelper.current().primaryColor);
        themedBinding.progressBar.getIndeterminateDrawable().setColorFilter(ColorFilterHelper.create(ThemeHelper.current().primaryColor));
        Drawable navigationIcon = themedBinding.toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(ColorFilterHelper.create(ThemeHelper.current().primaryColor));
        }
    }
}
