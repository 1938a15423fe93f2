/*
 * Base activity for document screens. It inflates a ViewBinding through a supplied function,
 * applies the theme, tracks each resumed screen and refuses document requests that the SDK
 * configuration disables. onCreate reads the launching intent. Without "doc_options" it checks a
 * single "document_type" against SdkConfig; with it, it checks every entry of "input_types" and
 * "doc_options". A refused request sets result 11 with a "captured_exception" extra and finishes.
 * Subclasses must call inflateBinding before getBinding.
 */
package app.document.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import co.galtalor.sdk.metrics.events.GaltalorEventsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.viewbinding.ViewBinding;
import helpers.ArgumentsHelper;
import app.util.DocOptionMapper;
import app.util.IntegerListConverter;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import documents.DocumentType;
import errors.DigitalNotAllowedError;
import errors.DocOptionNotAllowedError;
import flow.DocOption;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.activity.result.ActivityResultLauncher;
import capture.DocumentSource;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/**
 * Base class for document-related activities.
 * Provides common functionality for document capture and processing activities.
 *
 */
public abstract class BaseDocumentActivity<T extends ViewBinding> extends AppCompatActivity {

    /**
     * Receives the activity's LayoutInflater and returns the screen's binding; a null value is
     * rejected in the constructor.
     */
    public final Function1 inflateMethod;

    /**
     * Stays null until inflateBinding runs; getBinding throws on any earlier read.
     */
    private ViewBinding binding;

    public BaseDocumentActivity(Function1<? super LayoutInflater, ? extends T> inflateMethod) {
        Intrinsics.checkNotNullParameter(inflateMethod, "inflateMethod");

        this.inflateMethod = inflateMethod;
    }

    public final T getBinding() {
        ViewBinding binding = this.binding;
        if (binding != null) {
            return (T) binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public final void inflateBinding() {
        LayoutInflater layoutInflater = this.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        // The function's result is cast, so one that returns something other than a ViewBinding
        // fails here with ClassCastException.
        ViewBinding binding = (ViewBinding) this.inflateMethod.invoke((Object) layoutInflater);
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
        // The root of the stored binding becomes the content view, so the binding's fields refer
        // to the views actually on screen.
        View root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        this.setContentView(root);
    }

    public final void setupContentView() {
        inflateBinding();
    }

    public final void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public final ActionBar getActionBarHelper() {
        return getSupportActionBar();
    }

    public final OnBackPressedDispatcher getDispatcher() {
        return getOnBackPressedDispatcher();
    }

    public final <I, O> ActivityResultLauncher<I> registerResultLauncher(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return registerForActivityResult(contract, callback);
    }

    public final FragmentManager obtainFragmentManager() {
        return getSupportFragmentManager();
    }

    public final void setupTheme() {
        ThemeHelper.apply(ArgumentsHelper.themeFor(this));
        // The status bar colour is read from the theme that was just applied, so the two calls
        // must stay in this order.
        this.getWindow().setStatusBarColor(ThemeHelper.current().statusBarColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extrasBundle = this.getIntent().getExtras();

        // The doc_options path and the single document_type path are exclusive: when options are
        // present, document_type is never checked.
        if (extrasBundle == null || !extrasBundle.containsKey("doc_options")) {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null && bundle.containsKey("document_type")) {
                DocumentType docType = DocumentTypeMapper.fromIntent(this.getIntent());
                // A missing "input_type" falls back to the first DocumentSource constant; an index
                // past the end throws ArrayIndexOutOfBoundsException.
                DocumentSource inputType = DocumentSource.values()[this.getIntent().getIntExtra("input_type", 0)];
                boolean currentFlow = inputType == DocumentSource.DIGITAL;
                // The CIN types are refused whenever CIN is disabled, whatever the input type.
                if (docType == DocumentType.CIN_GENERIC || docType == DocumentType.CIN_FRONT || docType == DocumentType.CIN_BACK) {
                    if (!SdkConfig.cinEnabled) {
                        DocOptionNotAllowedError mDigitalNotAllowedError = new DocOptionNotAllowedError();
                        Intent resultIntent = new Intent().putExtra("captured_exception", mDigitalNotAllowedError);

                        Intrinsics.checkNotNullExpressionValue(
                                resultIntent,
                                "putExtra(...)"
                        );

                        this.setResult(11, resultIntent);
                        // finish does not return from onCreate, so a subclass's onCreate still
                        // runs after super returns unless it checks isFinishing.
                        this.finish();
                    }
                } else if (docType == DocumentType.CNH || docType == DocumentType.CRLV) {
                    // CNH and CRLV are refused only for digital input while digital input is
                    // disabled; other document types always pass here.
                    if (currentFlow && !SdkConfig.digitalInputEnabled) {
                        DigitalNotAllowedError mDigitalNotAllowedError = new DigitalNotAllowedError();
                        Intent resultIntent = new Intent().putExtra("captured_exception", mDigitalNotAllowedError);

                        Intrinsics.checkNotNullExpressionValue(
                                resultIntent,
                                "putExtra(...)"
                        );

                        this.setResult(11, resultIntent);
                        this.finish();
                    }
                }
            }
        } else {
            // Get Integer list values from the intent
            Bundle extras = this.getIntent().getExtras();
            List<DocOption> documentOptions = null;
            if (extras != null) {
                ArrayList<Integer> documentOptionsInt = extras.getIntegerArrayList("doc_options");
                if (documentOptionsInt != null) {
                    documentOptions = DocOptionMapper.toDocOptions(documentOptionsInt);
                }
            }

            Bundle bundle = this.getIntent().getExtras();
            List<DocumentSource> inputTypesLst = null;
            if (bundle != null) {
                ArrayList<Integer> ints = bundle.getIntegerArrayList("input_types");
                if (ints != null) {
                    inputTypesLst = IntegerListConverter.toInputTypes(ints);
                }
            }

            // Input types are checked first and return on the first refusal, so a request that
            // also lists a disallowed CIN option reports DigitalNotAllowedError.
            if (inputTypesLst != null && !inputTypesLst.isEmpty()) {
                Iterator inputTypeIterator = inputTypesLst.iterator();

                while (inputTypeIterator.hasNext()) {
                    DocumentSource inputType = (DocumentSource) inputTypeIterator.next();
                    if (inputType == DocumentSource.DIGITAL && !SdkConfig.digitalInputEnabled) {
                        DigitalNotAllowedError mDigitalNotAllowedError = new DigitalNotAllowedError();
                        Intent resultIntent = new Intent().putExtra("captured_exception", mDigitalNotAllowedError);

                        Intrinsics.checkNotNullExpressionValue(
                                resultIntent,
                                "putExtra(...)"
                        );

                        this.setResult(11, resultIntent);
                        this.finish();
                        return;
                    }
                }
            }

            if (documentOptions != null && !documentOptions.isEmpty()) {
                Iterator optionIterator = documentOptions.iterator();

                while (optionIterator.hasNext()) {
                    DocOption option = (DocOption) optionIterator.next();
                    if (option == DocOption.CIN && !SdkConfig.cinEnabled) {
                        DocOptionNotAllowedError mDigitalNotAllowedError = new DocOptionNotAllowedError();
                        Intent resultIntent = new Intent().putExtra("captured_exception", mDigitalNotAllowedError);

                        Intrinsics.checkNotNullExpressionValue(
                                resultIntent,
                                "putExtra(...)"
                        );

                        this.setResult(11, resultIntent);
                        this.finish();
                        // Stopping at the first CIN keeps a single result and a single finish
                        // call.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String screenName = this.getClass().getSimpleName();
        // The concrete subclass's simple name is recorded, so each screen is tracked under its own
        // class name.
        GaltalorEventsManager.trackScreen(screenName);
    }

    public final void startActivityForResult(Intent intent, int requestCode) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The request code is also copied into the intent so the started activity can read it from
        // its "requestCode" extra.
        intent.putExtra("requestCode", requestCode);
        super.startActivityForResult(intent, requestCode);
    }
}
