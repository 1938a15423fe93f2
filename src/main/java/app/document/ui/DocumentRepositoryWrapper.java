// Holds the repository whose local data source stores the captured pictures.
package app.document.ui;

public final class DocumentRepositoryWrapper {
    public final DocumentRepository repository;

    public DocumentRepositoryWrapper(DocumentRepository repository) {
        this.repository = repository;
    }
}
