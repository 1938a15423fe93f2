/*
 * Holds the DocumentRepository passed at construction, with no further logic.
 */
package app.document.ui;

public final class ScreenConfigHolder {
    public final DocumentRepository repository;

    public ScreenConfigHolder(DocumentRepository repository) {
        this.repository = repository;
    }
}
