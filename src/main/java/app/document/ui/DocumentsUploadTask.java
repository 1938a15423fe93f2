// Final upload of a multi-step verification without printed documents: sends the queued payloads.
package app.document.ui;

import java.util.List;

import documents.BehaviorItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class DocumentsUploadTask implements Function2 {
    public final UploadViewModel viewModel;
    public final BehaviorItem behaviorItem;
    public final List documentTypes;

    public DocumentsUploadTask(UploadViewModel viewModel, BehaviorItem behaviorItem, List documentTypes, Continuation completion) {
        this.viewModel = viewModel;
        this.behaviorItem = behaviorItem;
        this.documentTypes = documentTypes;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        viewModel.upload(documentTypes, behaviorItem, 1);
        return Unit.INSTANCE;
    }
}
