// Status shown by an option card.
package app.document.ui;

public enum CardState {
    DEFAULT,
    PENDING
}
