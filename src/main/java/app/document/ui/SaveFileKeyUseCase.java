/*
 * Queues a document's file key with its type and source; invoke and send are interchangeable, and
 * both hand the same three values to UploadQueue.addDocument.
 */
package app.document.ui;

import capture.DocumentSource;
import documents.DocumentType;

/** Queues an uploaded document's file key for the final send. */
public final class SaveFileKeyUseCase extends UploadQueue {
    public SaveFileKeyUseCase(DocumentRepository repository) {
        super(repository);
    }

    public final void invoke(DocumentType docType, DocumentSource source, String fileKey) {
        addDocument(docType, source, fileKey);
    }

    public final void send(DocumentType docType, DocumentSource source, String fileKey) {
        addDocument(docType, source, fileKey);
    }
}
