// Stand-in for the geolocator plugin's ErrorCodes; codes are numbered from 1 in declaration order.
package errors;

public final class LocationErrors {

    private static final String[] CODES = {"ACTIVITY_MISSING", "ERROR_WHILE_ACQUIRING_POSITION", "LOCATION_SERVICES_DISABLED", "PERMISSION_DEFINITIONS_NOT_FOUND", "PERMISSION_DENIED", "PERMISSION_REQUEST_IN_PROGRESS"};
    private static final String[] DESCRIPTIONS = {
        "No activity is available to complete the request.",
        "The device position could not be acquired.",
        "Location services are disabled.",
        "No location permission is declared in the manifest.",
        "Location permission was denied.",
        "A location permission request is already running."
    };

    /**
     * Takes 1 to 6 where the plugin uses enum constants; other ints throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String code(int error) {
        return CODES[error - 1];
    }

    public static String description(int error) {
        return DESCRIPTIONS[error - 1];
    }
}
