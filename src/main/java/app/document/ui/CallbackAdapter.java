/*
 * Upload callback that routes an outcome to an UploadViewModel. On success it posts the returned
 * string to uploadResult and reports uploadedItems to uploadTracker; on failure it posts an error
 * and reports failedItems. One class serves several callers, told apart by the variant passed at
 * construction.
 */
package app.document.ui;

import java.util.ArrayList;
import java.util.List;

import app.lang.Checks;

import sdk.bridge.StateHelper;

public final class CallbackAdapter implements FileUploadCallback {
    public final int variant;
    public final UploadViewModel viewModel;
    public final ArrayList uploadedItems;
    public final List failedItems;

    public CallbackAdapter(UploadViewModel viewModel, ArrayList uploadedItems, List failedItems, int variant) {
        super();
        this.variant = variant;
        this.viewModel = viewModel;
        this.uploadedItems = uploadedItems;
        this.failedItems = failedItems;
    }

    @Override  // app.document.ui.FileUploadCallback
    public final void onError(Throwable error) {
        // Variant 0 posts a new Throwable instead of the received error, so observers get neither
        // its message nor its cause. Every other variant forwards the error itself, and both
        // report failedItems.
        switch(this.variant) {
            case 0: {
                Checks.checkParameterNotNull(error, "error");
                StateHelper.postError(this.viewModel.uploadResult, new Throwable());
                this.viewModel.uploadTracker.onFailed(this.failedItems);
                return;
            }
            default: {
                Checks.checkParameterNotNull(error, "error");
                StateHelper.postError(this.viewModel.uploadResult, error);
                this.viewModel.uploadTracker.onFailed(this.failedItems);
            }
        }
    }

    @Override  // app.document.ui.FileUploadCallback
    public final void onSuccess(String value) {
        // Both branches do the same work, so the variant makes no difference on success.
        switch(this.variant) {
            case 0: {
                StateHelper.postSuccess(this.viewModel.uploadResult, value);
                this.viewModel.uploadTracker.onUploaded(this.uploadedItems);
                return;
            }
            default: {
                StateHelper.postSuccess(this.viewModel.uploadResult, value);
                this.viewModel.uploadTracker.onUploaded(this.uploadedItems);
            }
        }
    }
}
