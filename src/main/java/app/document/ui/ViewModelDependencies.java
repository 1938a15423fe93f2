// Dependencies of the automatic capture view model.
package app.document.ui;

/**
 * Hands the repository and its wrapper to the view model together; neither field is checked for
 * null.
 */
public final class ViewModelDependencies {
    public final DocumentRepository repository;
    public final DocumentRepositoryWrapper wrapper;

    public ViewModelDependencies(DocumentRepository repository, DocumentRepositoryWrapper wrapper) {
        this.repository = repository;
        this.wrapper = wrapper;
    }
}
