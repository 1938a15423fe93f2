// The liveness challenge steps: neutral face, then smile.
package components;

public enum ChallengeStepsType {
    NEUTRAL,
    SMILE
}
