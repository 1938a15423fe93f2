// Final upload of a multi-step verification without printed documents: sends the queued payloads.
package app.document.ui;

import java.util.List;

import documents.BehaviorItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Implements the raw two-argument function type, so it can be invoked with a scope and a
 * continuation like a coroutine body.
 */
public class DocumentsUploadTask implements Function2 {
    public final UploadViewModel viewModel;
    public final BehaviorItem behaviorItem;
    public final List documentTypes;
    private final int mode;

    /**
     * This constructor always sets mode to 1. Any other mode is reachable only through the
     * package-private constructor.
     */
    public DocumentsUploadTask(UploadViewModel viewModel, BehaviorItem behaviorItem, List documentTypes, Continuation completion) {
        this(viewModel, behaviorItem, documentTypes, 1);
    }

    DocumentsUploadTask(UploadViewModel viewModel, BehaviorItem behaviorItem, List documentTypes, int mode) {
        this.viewModel = viewModel;
        this.behaviorItem = behaviorItem;
        this.documentTypes = documentTypes;
        this.mode = mode;
    }

    /**
     * Both arguments are ignored. upload is called directly and Unit.INSTANCE is returned at once,
     * so the body finishes without suspending, and any further work is left to the view model.
     */
    @Override
    public Object invoke(Object scope, Object continuation) {
        viewModel.upload(documentTypes, behaviorItem, mode);
        return Unit.INSTANCE;
    }
}
