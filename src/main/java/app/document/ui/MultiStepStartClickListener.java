/*
 * Click handler that launches MultiStepVerificationActivity for the current flow. The fragment,
 * document options, input types and behavior item are captured when the button is set up. At click
 * time it reads the flow, puts flow, behavior item and both lists into the Intent under the same
 * keys the upload path uses, and asks the fragment's navigator to open it. Unlike the upload path,
 * it sends no call type.
 */
package app.document.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import documents.BehaviorItem;
import flow.Flow;
import app.lang.Checks;
import app.util.DocOptionMapper;
import app.util.IntegerListConverter;

import co.galtalor.sdk.complete_flow.onboarding.multistep.presentation.view.MultiStepVerificationActivity;

public final class MultiStepStartClickListener implements View.OnClickListener {
    public final VerificationOptionsFragment fragment;
    public final List docOptions;
    public final List inputTypes;
    public final BehaviorItem behaviorItem;

    public MultiStepStartClickListener(VerificationOptionsFragment fragment, List docOptions, List inputTypes, BehaviorItem behaviorItem) {
        this.fragment = fragment;
        this.docOptions = docOptions;
        this.inputTypes = inputTypes;
        this.behaviorItem = behaviorItem;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        VerificationOptionsFragment verificationOptionsFragment = this.fragment;
        Checks.checkParameterNotNull(verificationOptionsFragment, "this$0");
        Context context = verificationOptionsFragment.requireContext();
        // flowType is read at click time, not at setup, so the flow current when the button is
        // pressed is the one sent; a null flow fails the check below.
        Flow flow = (Flow)verificationOptionsFragment.flowType.get();
        Checks.checkParameterNotNull(flow, "flow");
        Intent intent = new Intent(context, MultiStepVerificationActivity.class);
        intent.putExtra("flow", flow);
        intent.putExtra("behavior_item", this.behaviorItem);
        List docOptions = this.docOptions;
        intent.putIntegerArrayListExtra("doc_options", docOptions != null ? DocOptionMapper.toIntegerList(docOptions) : null);
        List inputTypes = this.inputTypes;
        intent.putIntegerArrayListExtra("input_types", inputTypes != null ? IntegerListConverter.toIntegerList(inputTypes) : null);
        // The navigator is checked only after the Intent is built. If the host never implemented
        // FragmentNavigator, the click ends in Checks.throwUninitialized and nothing is opened.
        FragmentNavigator fragmentNavigator = verificationOptionsFragment.navigator;
        if(fragmentNavigator == null) {
            Checks.throwUninitialized("manageNavigation");
            throw null;
        }
        fragmentNavigator.openActivity(intent);
    }
}
