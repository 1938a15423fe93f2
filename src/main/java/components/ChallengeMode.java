// Helper mode of the liveness flow: the capture steps or the send.
package components;

public enum ChallengeMode {
    STEPS,
    SEND
}
