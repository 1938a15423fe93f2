// Final upload of a multi-step verification with printed documents: sends the queued payloads, failures without detail.
package app.document.ui;

import java.util.List;

import documents.BehaviorItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class PrintedDocumentsUploadTask implements Function2 {
    public final UploadViewModel viewModel;
    public final BehaviorItem behaviorItem;
    public final List documentTypes;

    public PrintedDocumentsUploadTask(UploadViewModel viewModel, BehaviorItem behaviorItem, List documentTypes, Continuation completion) {
        this.viewModel = viewModel;
        this.behaviorItem = behaviorItem;
        this.documentTypes = documentTypes;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        viewModel.upload(documentTypes, behaviorItem, 0);
        return Unit.INSTANCE;
    }
}
