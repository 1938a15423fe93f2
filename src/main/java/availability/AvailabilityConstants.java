// Play services availability check (GoogleApiAvailabilityLight) with the version the SDK requires.
package availability;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public final class AvailabilityConstants {
    public static final int requiredVersion = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;

    public int check(Context context, int minVersion) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersion);
    }
}
