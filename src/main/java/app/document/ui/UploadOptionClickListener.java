/*
 * Click handler that opens the upload-selection screen for the current verification flow. The
 * fragment, call type, document options, input types and behavior item are captured when the
 * button is set up. At click time it reads the flow from the fragment and packs everything into a
 * Bundle, using the same keys VerificationOptionsFragment reads its own arguments from. It then
 * opens a new SelectUploadFragment through the fragment's navigator.
 */
package app.document.ui;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import documents.BehaviorItem;
import flow.CallType;
import flow.Flow;
import app.lang.Checks;
import app.util.DocOptionMapper;
import app.util.IntegerListConverter;

public final class UploadOptionClickListener implements View.OnClickListener {
    public final VerificationOptionsFragment fragment;
    public final CallType callType;
    public final List docOptions;
    public final List inputTypes;
    public final BehaviorItem behaviorItem;

    public UploadOptionClickListener(VerificationOptionsFragment fragment, CallType callType, List docOptions, List inputTypes, BehaviorItem behaviorItem) {
        this.fragment = fragment;
        this.callType = callType;
        this.docOptions = docOptions;
        this.inputTypes = inputTypes;
        this.behaviorItem = behaviorItem;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        VerificationOptionsFragment verificationOptionsFragment = this.fragment;
        Checks.checkParameterNotNull(verificationOptionsFragment, "this$0");
        CallType callType = this.callType;
        Checks.checkParameterNotNull(callType, "$callType");
        FragmentNavigator fragmentNavigator = verificationOptionsFragment.navigator;
        // The navigator is set in onAttach only when the host context implements FragmentNavigator. If it
        // is null, the click stops here with Checks.throwUninitialized, and throw null keeps the
        // branch from continuing even if that call returns.
        if(fragmentNavigator == null) {
            Checks.throwUninitialized("manageNavigation");
            throw null;
        }
        Flow flow = (Flow)verificationOptionsFragment.flowType.get();
        Checks.checkParameterNotNull(flow, "flow");
        Bundle args = new Bundle();
        args.putSerializable("flow", flow);
        // The call type travels as its ordinal, so the reader must index CallType.values() with
        // it, and the enum order must stay stable.
        args.putInt("call_type", callType.ordinal());
        List docOptions = this.docOptions;
        // A null option list stays null in the bundle rather than becoming an empty list, so the
        // receiver can tell absent from empty.
        args.putIntegerArrayList("doc_options", docOptions != null ? DocOptionMapper.toIntegerList(docOptions) : null);
        List inputTypes = this.inputTypes;
        args.putIntegerArrayList("input_types", inputTypes != null ? IntegerListConverter.toIntegerList(inputTypes) : null);
        args.putParcelable("behavior_item", this.behaviorItem);
        SelectUploadFragment selectUploadFragment = new SelectUploadFragment();
        selectUploadFragment.setArguments(args);
        fragmentNavigator.openFragment(selectUploadFragment, "select-upload-fragment");
    }
}
