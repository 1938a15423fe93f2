// View model of the onboarding host: deletes the stored images of the document types submitted to it.
package app.document.ui;

import java.util.List;

import androidx.lifecycle.ViewModel;

public final class DocumentViewModel extends ViewModel {
    public final HistorySession historySession;

    public DocumentViewModel(DeleteLocalFileUseCase deleteLocalFileUseCase) {
        this.historySession = new HistorySession(deleteLocalFileUseCase);
    }

    public static final class HistorySession {
        private final DeleteLocalFileUseCase deleteLocalFileUseCase;

        HistorySession(DeleteLocalFileUseCase deleteLocalFileUseCase) {
            this.deleteLocalFileUseCase = deleteLocalFileUseCase;
        }

        public void submit(List types) {
            deleteLocalFileUseCase.invoke(types);
        }
    }
}
