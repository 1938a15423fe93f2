// Analytics events of the send screen.
package app.document.ui;

public enum SendEvent {
    FINISHED_SEND
}
