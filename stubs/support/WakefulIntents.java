// Stand-in for Firebase Messaging's WakeLockHolder: keeps the device awake while a wakeful intent is handled.
package support;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public final class WakefulIntents {

    private static final String EXTRA_WAKEFUL = "wakeful_intent";
    private static PowerManager.WakeLock wakeLock;

    public static synchronized void acquire(Context context, Intent intent) {
        if (wakeLock == null) {
            wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "messaging:wakeful");
            wakeLock.setReferenceCounted(true);
        }
        intent.putExtra(EXTRA_WAKEFUL, true);
        wakeLock.acquire(60000L);
    }

    public static synchronized void complete(Intent intent) {
        if (intent != null && intent.getBooleanExtra(EXTRA_WAKEFUL, false)) {
            intent.removeExtra(EXTRA_WAKEFUL);
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
