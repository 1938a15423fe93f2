// State of the send screen.
package app.document.ui;

public enum SendState {
    LOADING,
    ERROR,
    SUCCESS
}
