// Helper mode of the liveness flow: the capture steps or the send.
package app.document.ui;

public enum ProcessMode {
    STEPS,
    SEND
}
