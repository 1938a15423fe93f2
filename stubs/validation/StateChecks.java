// Stand-in name for play-services-basement's Preconditions.checkState.
package validation;

public final class StateChecks {

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
