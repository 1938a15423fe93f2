// State of one side card of the document side selector.
package app.document.ui;

public enum SideState {
    ENABLED,
    DISABLED,
    COMPLETE
}
