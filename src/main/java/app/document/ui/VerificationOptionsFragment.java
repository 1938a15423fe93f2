/*
 * Screen offering one verification option for the current flow. Its arguments carry document
 * options, input types, a behavior item and a call type. onViewCreated decodes them, picks the
 * icon, texts and click listener according to the flow in flowType, and tints the action button
 * with the theme's button color. Both listeners open the next screen through the navigator
 * captured in onAttach, and onDestroy clears the shared upload cache when the call type is FLOW.
 */
package app.document.ui;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import documents.BehaviorItem;
import flow.CallType;
import flow.Flow;
import app.lang.Checks;
import android.content.Context;
import holders.ViewBindingHolder;
import util.BundleHelper;
import helpers.ColorFilterHelper;
import app.util.DocOptionMapper;
import app.util.IntegerListConverter;
import app.util.ThemeSettingsLoader;
import co.galtalor.sdk.R;

public final class VerificationOptionsFragment extends DigitalDocumentBaseFragment<VerificationOptionsBinding> {
    /**
     * Null until onAttach receives a context that implements FragmentNavigator; both click listeners fail
     * through Checks.throwUninitialized if it is still null.
     */
    public FragmentNavigator navigator;
    
    public final ViewBindingHolder flowType;
    public final ViewBindingHolder titleView;

    public VerificationOptionsFragment() {
        super(VerificationOptionsBindingInflater.INSTANCE);
        // Both holders wrap a LazyFlowView built from this fragment, told apart only by the index
        // 1 or 0.
        this.titleView = new ViewBindingHolder(new LazyFlowView(this, 1));
        this.flowType = new ViewBindingHolder(new LazyFlowView(this, 0));
    }

    @Override
    public final void onStart() {
        // The title text is cleared only if the holder still yields a view; a null is skipped.
        super.onStart();
        TextView textView = (TextView)this.titleView.get();
        if(textView != null) {
            textView.setText("");
        }
    }

    @Override  // app.document.ui.BindingFragment
    public final void onViewCreated(View view) {
        List docOptions;
        Checks.checkParameterNotNull(view, "view");
        // A missing list key yields null, which is kept and handed to the listeners unchanged, so
        // the next screen also sees no list.
        ArrayList<Integer> docOptionValues = this.requireArguments().getIntegerArrayList("doc_options");
        if(docOptionValues == null) {
            docOptions = null;
        }
        else {
            docOptions = DocOptionMapper.fromIntegerList(docOptionValues);
        }
        ArrayList<Integer> inputTypeValues = this.requireArguments().getIntegerArrayList("input_types");
        List inputTypes = inputTypeValues == null ? null : IntegerListConverter.fromIntegerList(inputTypeValues);
        BehaviorItem behaviorItem = BundleHelper.getParcelable(this.requireArguments(), "behavior_item", BehaviorItem.class);
        // A missing call_type falls back to ordinal 1. The stored value is an ordinal, matching
        // how UploadOptionClickListener writes call_type, so it indexes CallType.values()
        // directly.
        CallType callType = CallType.values()[this.requireArguments().getInt("call_type", CallType.INDIVIDUAL.ordinal())];
        // Case 1 sets up the multistep start and case 2 the upload option. Any other flow leaves
        // the inflated texts in place and the button with no listener. The flow is dereferenced
        // here, so flowType must hold a value before the view is created.
        switch(WhenMappings.$EnumSwitchMapping$0[((Flow)this.flowType.get()).ordinal()]) {
            case 1: {
                Object flowBinding = this.binding;
                Checks.checkNotNull(flowBinding);
                ((VerificationOptionsBinding)flowBinding).iconView.setImageResource(R.drawable.ic_option_multi_step);
                ((VerificationOptionsBinding)flowBinding).titleView.setText(this.getString(R.string.option_multi_step_title));
                ((VerificationOptionsBinding)flowBinding).descriptionView.setText(this.getString(R.string.option_multi_step_description));
                ((VerificationOptionsBinding)flowBinding).actionButton.setText(this.getString(R.string.option_multi_step_button));
                ((VerificationOptionsBinding)flowBinding).actionButton.setOnClickListener(new MultiStepStartClickListener(this, docOptions, inputTypes, behaviorItem));
                break;
            }
            case 2: {
                Object uploadBinding = this.binding;
                Checks.checkNotNull(uploadBinding);
                ((VerificationOptionsBinding)uploadBinding).iconView.setImageResource(R.drawable.ic_option_upload);
                ((VerificationOptionsBinding)uploadBinding).titleView.setText(this.getString(R.string.option_upload_title));
                ((VerificationOptionsBinding)uploadBinding).descriptionView.setText(this.getString(R.string.option_upload_description));
                ((VerificationOptionsBinding)uploadBinding).actionButton.setText(this.getString(R.string.option_upload_button));
                ((VerificationOptionsBinding)uploadBinding).actionButton.setOnClickListener(new UploadOptionClickListener(this, callType, docOptions, inputTypes, behaviorItem));
            }
        }
        // Theme settings are loaded and applied before ThemeHelper.current() is read, so the
        // button tint uses the freshly loaded color.
        ThemeHelper.apply(ThemeSettingsLoader.load(this.requireContext()));
        Object themedBinding = this.binding;
        Checks.checkNotNull(themedBinding);
        ((VerificationOptionsBinding)themedBinding).actionButton.getBackground().setColorFilter(ColorFilterHelper.fromColor(ThemeHelper.current().buttonColor));
    }

    @Override
    public final void onAttach(Context context) {
        Checks.checkParameterNotNull(context, "context");
        super.onAttach(context);
        // A context that does not implement FragmentNavigator is accepted but leaves navigator
        // unchanged.
        if(context instanceof FragmentNavigator) {
            this.navigator = (FragmentNavigator)context;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Uses the same fallback ordinal 1 as onViewCreated, so both agree when call_type is
        // absent; only FLOW clears the shared UploadCache.items.
        if(CallType.values()[this.requireArguments().getInt("call_type", CallType.INDIVIDUAL.ordinal())] == CallType.FLOW) {
            UploadCache.items.clear();
        }
    }
}
