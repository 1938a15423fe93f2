// Step of the flow manager.
package app.document.ui;

public enum FlowStep {
    DOCUMENT_STEP,
    LIVENESS_STEP,
    SEND_STEP,
    COMPLETE
}
