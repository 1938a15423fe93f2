/*
 * Holds one DocumentRepository reference, set at construction and never reassigned.
 */
package app.document.ui;

public final class FlowStateHolder {
    public final DocumentRepository state;

    public FlowStateHolder(DocumentRepository state) {
        this.state = state;
    }
}
