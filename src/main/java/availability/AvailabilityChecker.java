// The shared Play services availability checker.
package availability;

public final class AvailabilityChecker {
    public static final AvailabilityConstants instance = new AvailabilityConstants();
}
