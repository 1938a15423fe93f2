// The liveness challenge asked of the user.
package components;

public enum ChallengeVariant {
    SMILE
}
