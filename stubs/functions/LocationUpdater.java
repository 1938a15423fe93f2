// Stand-in for the geolocator plugin's FusedLocationClient: after the settings check it asks for position updates, here from the platform's LocationManager, not the fused provider.
package functions;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.Priority;

import location.LastLocationRequest;

public final class LocationUpdater {

    public final LocationRequest request;
    private final LocationManager locationManager;
    private final LastLocationRequest callback;

    public LocationUpdater(Context context, LocationRequest request, LastLocationRequest callback) {
        this.request = request;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callback = callback;
    }

    public void requestUpdates(LocationRequest request) {
        // The fused provider picks its sources itself; here only PRIORITY_HIGH_ACCURACY uses GPS
        // and any other priority uses the network provider.
        String provider = request.getPriority() == Priority.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            locationManager.requestLocationUpdates(provider, request.getIntervalMillis(), request.getMinUpdateDistanceMeters(), callback::onLocation, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            callback.onError(5);
        }
    }
}
