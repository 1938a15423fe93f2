/*
 * Click handler for a document option in DocumentOptionsFragment that opens the next document
 * activity and closes the options dialog. Two constructors take the same values, with CallType and
 * DocumentType in swapped order. The order chosen sets variant, and variant picks the destination:
 * 0 opens TutorialDigitalActivity and 1 opens DigitalDocumentUploadActivity. Both branches fill
 * the same extras, open the Intent through the fragment's host navigator, and then dismiss the
 * dialog in dialogHolder.
 */
package app.document.ui;

import android.content.Intent;
import android.view.View;

import co.galtalor.sdk.documents.digital.presentation.view.tutorial.TutorialDigitalActivity;
import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity;

import documents.BehaviorItem;
import flow.CallType;
import capture.DocumentSource;
import documents.DocumentType;
import flow.Flow;
import app.lang.Checks;
import dialogs.DialogHolder;
import android.content.Context;

public final class DocumentStartClickListener implements View.OnClickListener {
    /**
     * Set only by which constructor is called, never passed in, so swapping the argument order at
     * a call site changes the screen that opens.
     */
    public final int variant;
    public final DocumentOptionsFragment fragment;
    public final Flow flow;
    public final CallType callType;
    public final DocumentType documentType;
    public final BehaviorItem behaviorItem;
    public final DialogHolder dialogHolder;

    /**
     * The CallType-before-DocumentType signature gives variant 1, the upload activity.
     */
    public DocumentStartClickListener(DocumentOptionsFragment fragment, Flow flow, CallType callType, DocumentType documentType, BehaviorItem behaviorItem, DialogHolder dialogHolder) {
        super();
        this.variant = 1;
        this.fragment = fragment;
        this.flow = flow;
        this.callType = callType;
        this.documentType = documentType;
        this.behaviorItem = behaviorItem;
        this.dialogHolder = dialogHolder;
    }

    /**
     * The DocumentType-before-CallType signature gives variant 0, the tutorial activity.
     */
    public DocumentStartClickListener(DocumentOptionsFragment fragment, Flow flow, DocumentType documentType, CallType callType, BehaviorItem behaviorItem, DialogHolder dialogHolder) {
        super();
        this.variant = 0;
        this.fragment = fragment;
        this.flow = flow;
        this.documentType = documentType;
        this.callType = callType;
        this.behaviorItem = behaviorItem;
        this.dialogHolder = dialogHolder;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        BehaviorItem behaviorItem = this.behaviorItem;
        DialogHolder dialogHolder = this.dialogHolder;
        DocumentType documentType = this.documentType;
        CallType callType = this.callType;
        Flow flow = this.flow;
        DocumentOptionsFragment documentOptionsFragment = this.fragment;
        switch(this.variant) {
            case 0: {
                Checks.checkParameterNotNull(documentOptionsFragment, "this$0");
                Checks.checkParameterNotNull(documentType, "$documentType");
                Checks.checkParameterNotNull(callType, "$callType");
                Context fragmentContext = documentOptionsFragment.requireContext();
                Intent intent = new Intent(fragmentContext, TutorialDigitalActivity.class);
                intent.putExtra("flow", flow);
                // call_type and document_type travel as ordinals, so the receiving screen must
                // index values() with them and both enum orders must stay stable. input_type is
                // PRINTED in both branches.
                intent.putExtra("call_type", callType.ordinal());
                intent.putExtra("document_type", documentType.ordinal());
                intent.putExtra("input_type", DocumentSource.PRINTED.ordinal());
                intent.putExtra("behavior_item", behaviorItem);
                // In this branch the host is checked after the Intent is built. A null host ends
                // the click through Checks.throwUninitialized before dismissal, leaving the dialog
                // open.
                FragmentNavigator fragmentNavigator = documentOptionsFragment.host;
                if(fragmentNavigator == null) {
                    Checks.throwUninitialized("manageNavigation");
                    throw null;
                }
                fragmentNavigator.openActivity(intent);
                // The dialog is dismissed only after openActivity returns, so if that call throws,
                // the dialog stays showing.
                dialogHolder.dialog.dismiss();
                return;
            }
            default: {
                Checks.checkParameterNotNull(documentOptionsFragment, "this$0");
                Checks.checkParameterNotNull(callType, "$callType");
                Checks.checkParameterNotNull(documentType, "$documentType");
                // Here the host is checked first, before any Intent is created; otherwise this
                // branch fills exactly the same extras as variant 0.
                FragmentNavigator fragmentNavigator = documentOptionsFragment.host;
                if(fragmentNavigator == null) {
                    Checks.throwUninitialized("manageNavigation");
                    throw null;
                }
                Context fragmentContext = documentOptionsFragment.requireContext();
                Intent intent = new Intent(fragmentContext, DigitalDocumentUploadActivity.class);
                intent.putExtra("flow", flow);
                intent.putExtra("call_type", callType.ordinal());
                intent.putExtra("document_type", documentType.ordinal());
                intent.putExtra("input_type", DocumentSource.PRINTED.ordinal());
                intent.putExtra("behavior_item", behaviorItem);
                fragmentNavigator.openActivity(intent);
                dialogHolder.dialog.dismiss();
                return;
            }
        }
    }
}
