// Final upload of a multi-step verification with printed documents: sends the queued payloads, failures without detail.
package app.document.ui;

import java.util.List;

import documents.BehaviorItem;
import kotlin.coroutines.Continuation;

public final class PrintedDocumentsUploadTask extends DocumentsUploadTask {
    public PrintedDocumentsUploadTask(UploadViewModel viewModel, BehaviorItem behaviorItem, List documentTypes, Continuation completion) {
        super(viewModel, behaviorItem, documentTypes, 0);
    }
}
