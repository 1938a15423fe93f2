// State of one step indicator on the flow-manager screen.
package app.document.ui;

public enum StepState {
    ENABLE,
    DISABLE,
    PASS
}
