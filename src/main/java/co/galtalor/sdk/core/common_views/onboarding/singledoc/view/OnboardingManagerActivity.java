/*
 * Hosts the onboarding flow. onCreate inflates the binding, sets up the toolbar with a navigation
 * handler, the theme and a dispatcher callback. On a fresh start it then adds either a
 * welcome/options fragment or an upload-selection fragment, whose arguments are copied from the
 * Intent plus the flow, call type and behavior item held by the activity. As UploadNavigator it
 * lets fragments push further fragments onto the back stack and launch Intents through a result
 * launcher registered at construction. When the activity is destroyed during a DOC flow, the
 * "doc_options" are mapped to document types and submitted to the view model's history session.
 */
package co.galtalor.sdk.core.common_views.onboarding.singledoc.view;

import flow.CallType;
import flow.DocOption;
import flow.Flow;

import androidx.appcompat.app.ActionBar;
import helpers.ArgumentsHelper;
import helpers.ColorFilterHelper;
import app.util.DocOptionMapper;

import theme.ThemeColors;

import app.bridge.CallbackDispatcher;

import app.document.ui.ActivityCallback;
import app.document.ui.BaseDocumentActivity;
import app.document.ui.DigitalDocumentBaseFragment;
import app.document.ui.DocOptionSwitchMap;
import app.document.ui.DocumentViewModel;
import app.document.ui.LazyInitializer;
import app.document.ui.OnboardingBinding;
import app.document.ui.OnboardingInflater;
import app.document.ui.SelectUploadFragment;
import app.document.ui.ThemeHelper;
import app.document.ui.UploadNavigator;
import app.document.ui.ClickHandler;
import app.document.ui.VerificationOptionsFragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import holders.ViewBindingHolder;

import documents.DocumentType;
import documents.BehaviorItem;
import co.galtalor.sdk.R;

public final class OnboardingManagerActivity
  extends BaseDocumentActivity<OnboardingBinding>
  implements UploadNavigator {

  public final static int DEFAULT_VALUE = 0;

   /**
    * Each holder wraps a LazyInitializer over this activity with its own index; callers cast get()
    * to BehaviorItem, CallType, Flow and DocumentViewModel for indices 0 to 3.
    */
   public final ViewBindingHolder behaviorItem = new ViewBindingHolder(new LazyInitializer(this, 0));
   public final ViewBindingHolder callType = new ViewBindingHolder(new LazyInitializer(this, 1));
   public final ViewBindingHolder flowType = new ViewBindingHolder( new LazyInitializer(this, 2));
   public final ViewBindingHolder viewModel = new ViewBindingHolder(new LazyInitializer(this, 3));
   /**
    * Created while the activity is constructed, before onCreate; handleIntent launches through it
    * and results are delivered to the CallbackDispatcher.
    */
   public final ActivityResultLauncher<Intent> resultLauncher = this.registerResultLauncher(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(2, this));

    public OnboardingManagerActivity() {
        super(OnboardingInflater.INSTANCE);
    }

    /**
     * Maps the integer "doc_options" extra to DocOption values and expands each into document
     * types. Two-sided options add FRONT, BACK and then GENERIC, while the CNH and CRLV cases add
     * a single type. For example, options hitting cases 1 and 5 submit [RG_FRONT, RG_BACK,
     * RG_GENERIC, CNH]. Nothing is submitted when the extra is missing or maps to an empty list.
     */
    public final void sendSelectedDocOptions() {
        ArrayList<Integer> docOptions = getIntent().getIntegerArrayListExtra("doc_options");
        List docOptionsList = null;
        if (docOptions != null) {
            docOptionsList = DocOptionMapper.toDocOptions(docOptions);
        }


        if (docOptionsList != null && !docOptionsList.isEmpty()) {

            ArrayList docTypesList = new ArrayList();
            for (Object item : docOptionsList) {
                DocOption docOption = (DocOption) item;
                DocumentType docType = null;

                // The switch map turns the enum ordinal into the case numbers below; an option
                // with no matching case leaves docType null and contributes nothing.
                switch (DocOptionSwitchMap.$SwitchMap$flows$DocOption[docOption.ordinal()]) {
                    case 1:
                        docTypesList.add(DocumentType.RG_FRONT);
                        docTypesList.add(DocumentType.RG_BACK);
                        docType = DocumentType.RG_GENERIC;
                        break;
                    case 2:
                        docTypesList.add(DocumentType.CRNM_FRONT);
                        docTypesList.add(DocumentType.CRNM_BACK);

                        docType = DocumentType.CRNM_GENERIC;
                        break;
                    case 3:
                        docTypesList.add(DocumentType.RNE_FRONT);
                        docTypesList.add(DocumentType.RNE_BACK);

                        docType = DocumentType.RNE_GENERIC;
                        break;
                    case 4:
                        docTypesList.add(DocumentType.CIN_FRONT);
                        docTypesList.add(DocumentType.CIN_BACK);
                        docType = DocumentType.CIN_GENERIC;

                        break;
                    case 5:
                        docType = DocumentType.CNH;
                        break;
                    case 6:
                        docType = DocumentType.CRLV;
                        break;
                }

                // Added after any FRONT and BACK entries, so each generic type follows its two
                // sides in the submitted list.
                if (docType != null) {
                    docTypesList.add(docType);
                }
            }

            DocumentViewModel viewModel = (DocumentViewModel) this.viewModel.get();
            viewModel.getClass();
            // Runs whenever at least one option exists, even if none matched a case, in which case
            // an empty list is submitted.
            viewModel.historySession.submit(docTypesList);
        }
    }

    @Override
    public final void handleIntent(Intent callIntent) {
        this.resultLauncher.launch(callIntent);
    }

    /**
     * Adds the fragment to the shared container under the given tag and records the transaction on
     * the back stack, so back navigation returns to the previous fragment; the first fragment
     * added in loadFragmentIfNeeded gets no back-stack entry.
     */
    @Override
    public final void showFragment(DigitalDocumentBaseFragment fragment, String tag) {
        FragmentManager supportManager = this.obtainFragmentManager();
        supportManager.getClass();
        FragmentTransaction transaction = supportManager.beginTransaction();
        int containerId = R.id.onboarding_container;

        transaction.replace(containerId, fragment, tag);
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    /**
     * The binding is inflated before anything reads getBinding, and the first fragment is loaded
     * last, after toolbar, theme and dispatcher callback are in place.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.inflateBinding();

        OnboardingBinding binding = this.getBinding();

        setupToolbar(binding.toolbar);
        setupTheme();
        setupDispatcher();
        applyTheme(binding);
        loadFragmentIfNeeded(savedInstanceState);
    }

    /**
     * The home affordance is enabled and shown only when an action bar helper exists; the
     * navigation click handler is attached either way.
     */
    private void setupToolbar(Toolbar toolbar) {
        this.setToolbar(toolbar);
        ActionBar helper = this.getActionBarHelper();

        if (helper != null) {
            helper.setDisplayShowTitleEnabled(false);
            helper.setDisplayHomeAsUpEnabled(true);
            helper.show();
        }

        toolbar.setNavigationOnClickListener(new ClickHandler(10, this));
    }

    /**
     * Passes this activity both as the owner argument and to the ActivityCallback it registers.
     */
    private void setupDispatcher() {
        this.getDispatcher()
                .addCallback(this, new ActivityCallback(this, 1));
    }

    private void applyTheme(OnboardingBinding binding) {
        ThemeHelper.init(ArgumentsHelper.read(this));


        ThemeColors colors = ThemeHelper.getColors();

        binding.titleView.setTextColor(colors.textColor);

        // The toolbar may have no navigation icon, in which case tinting is skipped.
        Drawable navIcon = binding.toolbar.getNavigationIcon();
        if (navIcon != null) {
            navIcon.setColorFilter(ColorFilterHelper.create(ThemeHelper.getColors().textColor));
        }
    }


    /**
     * The extras are read on every creation, but a fragment is added only when savedInstanceState
     * is null, so a recreated activity does not add a second initial fragment.
     */
    private void loadFragmentIfNeeded(Bundle savedInstanceState) {
        ArrayList<Integer> docOptions = getIntent().getIntegerArrayListExtra("doc_options");
        ArrayList<Integer> inputTypes = getIntent().getIntegerArrayListExtra("input_types");
        // Defaults to true when the extra is absent, making the welcome fragment the default path.
        boolean shouldShowWelcome = getIntent().getBooleanExtra("should_show_welcome_fragment", true);
        // Load fragment only on fresh start
        if (savedInstanceState == null) {
            Class fragmentClass;
            String tag;
            Bundle bundle = new Bundle();
            bundle.putSerializable("flow", (Flow) this.flowType.get());
            bundle.putIntegerArrayList("doc_options", docOptions);
            bundle.putIntegerArrayList("input_types", inputTypes);
            bundle.putBoolean("should_show_welcome_fragment", shouldShowWelcome);
            bundle.putParcelable("behavior_item", (BehaviorItem) this.behaviorItem.get());
            // The call type travels as its ordinal, so the receiver must map it back with the same
            // CallType order.
            bundle.putInt("call_type", ((CallType) this.callType.get()).ordinal());
            // Equivalent to testing !shouldShowWelcome: false picks SelectUploadFragment, true
            // picks VerificationOptionsFragment.
            if (!Boolean.valueOf(shouldShowWelcome).equals(Boolean.TRUE)) {
                fragmentClass = SelectUploadFragment.class;
                tag = "select-upload-fragment";
            } else {
                fragmentClass = VerificationOptionsFragment.class;
                tag = "welcome-digital-docs-fragment";
            }

            FragmentManager fragmentManager = this.obtainFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            FragmentFactory instanceFactory = fragmentManager.getFragmentFactory();
            // Both checks guard instantiation through the transaction; a missing instance factory
            // or class loader throws IllegalStateException before any fragment exists.
            if (instanceFactory == null) {
                throw new IllegalStateException("Creating a Fragment requires that this FragmentTransaction was built with FragmentManager.beginTransaction()");
            }
            if (this.getClassLoader() == null) {
                throw new IllegalStateException("The FragmentManager must be attached to itshost to create a Fragment");
            }
            // The fragment is created from its class name through the factory, then given the
            // bundle before being added.
            Fragment fragment = instanceFactory.instantiate(this.getClassLoader(), fragmentClass.getName());
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.onboarding_container, fragment, tag);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Document types are submitted only for DOC flows and only once the activity is being
        // destroyed.
        if (this.flowType.get() == Flow.DOC) {
            this.sendSelectedDocOptions();
        }
    }
}
