// Stand-in for the geolocator plugin's position/error callbacks: answers the channel call with the position or the error.
package location;

import android.location.Location;

import java.util.HashMap;

import errors.LocationErrors;
import replies.CallResult;

public final class LastLocationRequest {

    private final CallResult result;

    public LastLocationRequest(CallResult result) {
        this.result = result;
    }

    public void onLocation(Location location) {
        if (location == null) {
            result.success(null);
            return;
        }
        // The real plugin's position map also carries fields such as is_mocked and speed_accuracy,
        // which this stub leaves out.
        HashMap<String, Object> position = new HashMap<>();
        position.put("latitude", location.getLatitude());
        position.put("longitude", location.getLongitude());
        position.put("timestamp", location.getTime());
        position.put("altitude", location.getAltitude());
        position.put("accuracy", (double) location.getAccuracy());
        position.put("speed", (double) location.getSpeed());
        position.put("heading", (double) location.getBearing());
        result.success(position);
    }

    public void onError(int error) {
        result.error(LocationErrors.code(error), LocationErrors.description(error), null);
    }
}
