/*
 * Reacts to each UiState of a digital document upload by driving the DigitalDocumentUploadFragment
 * it wraps. On success, the fragment's Flow and CallType decide among three outcomes: start the
 * upload task on DigitalDocumentViewModel, finish the host activity with result 10, or show a
 * success feedback. On failure, the individual document call finishes the activity with result 500
 * and an exception extra, and any other call shows a mapped feedback. A loading state makes the
 * content layout visible. The fragment's lazy values are read again on every call, so they reflect
 * its current state.
 */
package app.document.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload;
import common.ErrorMapper;
import coroutines.CoroutineLauncher;
import documents.BehaviorItem;
import documents.DocumentType;
import errors.FileSizeError;
import errors.InvalidDocumentError;
import errors.UnknownError;
import flow.CallType;
import flow.Flow;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import state.UiState;
import kotlin.Unit;

/**
 * Lambda handling the states of a digital document upload.
 */
public final class DocumentResultHandler extends Lambda implements Function1 {

    /**
     * Despite its name, this holds the fragment; every flow value, view model and view used below
     * is taken from it.
     */
    public final DigitalDocumentUploadFragment viewModel;

    /**
     * super(1) declares an arity of one, matching Function1, whose invoke receives the single
     * emitted state.
     */
    public DocumentResultHandler(DigitalDocumentUploadFragment viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object o1) {
        DigitalDocumentUploadFragment b = viewModel;
        UiState i = (UiState) o1;
        // Any state other than UploadSuccess, UploadFailure or LoadingState falls through and
        // changes nothing.
        if (i instanceof UploadSuccess) {

            // Get current flow state and call type for logic branching.
            Flow flow = (Flow) b.flowLazy.getValue();
            // In a DOC flow with any other call type, and in flows other than DOC and COMPLETE, a
            // success does nothing.
            CallType callType = (CallType) b.callTypeLazy.getValue();

            // === Branch 1: Document flow and Flow call type ===
            if (flow == Flow.DOC && callType == CallType.FLOW) {
                DigitalDocumentViewModel documentViewModel = (DigitalDocumentViewModel) b.viewModelLazy.getValue();

                // Map the uploaded document's sub-category to a document type.
                GaltalorPayload.SubCategory subCategory = ((DigitalFileUploadItem) ((UploadSuccess) i).value).payload.getSubCategory();
                // The sub-category string of the uploaded payload decides which DocumentType the
                // upload task is launched for.
                DocumentType documentType = DocumentTypeMapper.fromSubCategory(subCategory);

                BehaviorItem feedbackConfig = b.requireArguments().getParcelable("behavior_item");

                // Mark the upload state as loading and launch the upload task.
                MutableLiveData uploadState = documentViewModel.uploadState;
                // Setting loading before the launch means observers see the loading state before
                // the task can post any result of its own.
                uploadState.setValue(LoadingState.INSTANCE);
                // The task runs in the view model's scope, so it is cancelled when that view model
                // is cleared rather than with the fragment.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(documentViewModel), null,
                        new UploadDocumentTask(documentViewModel, documentType, feedbackConfig, null), 3);

                // === Branch 2: Document flow and Individual call type ===
            } else if (flow == Flow.DOC && callType == CallType.INDIVIDUAL) {

                // Set the activity result to a specific code (10) to signal to the calling flow that this utility is done.
                Activity activity = b.getHostActivity();
                // The host activity may be absent, for example after the fragment is detached;
                // each step reads it again and is skipped on its own if it is null.
                if (activity != null) {
                    activity.setResult(10);
                }

                // Finish the hosting activity to return control to the parent.
                activity = b.getHostActivity();
                if (activity != null) {
                    activity.finish();
                }

                // === Branch 3: Complete flow ===
            } else if (flow == Flow.COMPLETE) {
                // Show success feedback
                DigitalFileUploadItem item = (DigitalFileUploadItem) ((UploadSuccess) i).value;
                // The file key and payload of the uploaded item are passed along so the feedback
                // screen can refer to the file that was just sent.
                DigitalDocumentUploadFragment.showFeedback(b, DigitalDocumentFeedback.FEEDBACK_SUCCESS_ALMOST_THERE,
                        item.fileKey, item.payload, null, 8);
            }

            // === Branch 4: Upload Failure ===
        } else if (i instanceof UploadFailure) {

            // Failure in the individual document flow
            if ((Flow) b.flowLazy.getValue() == Flow.DOC && (CallType) b.callTypeLazy.getValue() == CallType.INDIVIDUAL) {

                // Create an Intent to carry the original error back to the caller.
                Intent intent = new Intent();

                Throwable t1 = ((UploadFailure) i).error;
                // Context may be null; both resource comparisons below are then made against null
                // instead of a localized string.
                Context context = b.getHostContext();
                // Map the error message to a descriptive exception for the caller:
                // invalid document, file size, unknown error or a generic error.
                String message = ErrorMapper.toDetail(t1).getMessage();
                // The choice is made by comparing message text with localized resource strings, so
                // changing either resource text or the ErrorMapper message changes which exception
                // the caller receives.
                Intent value = intent.putExtra("captured_exception", Intrinsics.areEqual(message, context != null ? context.getString(DigitalDocumentFeedback.FEEDBACK_FAIL_DOCUMENT_CNH.getMessageRes()) : null) ? new InvalidDocumentError("The Document is not valid") : Intrinsics.areEqual(message, context != null ? context.getString(DigitalDocumentFeedback.FEEDBACK_FAIL_SIZE.getMessageRes()) : null) ? new FileSizeError("Make sure the uploaded file is a PDF up to 3 MB (Megabytes).") : t1 instanceof UnknownError ? new UnknownError() : new ImageUploadException("Generic error", 1));

                // Check for null.
                Intrinsics.checkNotNullExpressionValue(
                        value,
                        "putExtra(...)"
                );

                // Set the activity result with a custom error code (500) and the exception data.
                Activity activity = b.getHostActivity();
                if (activity != null) {
                    // The caller reads the exception back from the "captured_exception" extra of
                    // the data sent with result 500.
                    activity.setResult(500, value);
                }

                // Finish the activity.
                activity = b.getHostActivity();
                if (activity != null) {
                    // Finishing after setResult delivers both the code and the intent to the
                    // launching screen.
                    activity.finish();
                }

                // === Other Failure Flow ===
            } else {
                // Map the failure to a feedback message.
                DigitalDocumentFeedback documentFeedback =
                        DigitalDocumentUploadFragment.mapFeedbackFailure(b, ((UploadFailure) i).error);

                // Show feedback with default parameters
                DigitalDocumentUploadFragment.showFeedback(b, documentFeedback, null, null, null, 14);
            }

            // === Branch 5: Loading State ===
        } else if (i instanceof LoadingState) {
            // Ensure the content layout is visible while processing.
            View view = (ConstraintLayout) b.contentLayoutLazy.getValue();
            // A null content layout means nothing is shown or changed for this state.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        // Return standard Kotlin Unit.
        return Unit.INSTANCE;
    }
}
