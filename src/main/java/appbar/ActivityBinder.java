// Runs a screen's camera set-up once the camera permission is granted (checked on every resume); otherwise runs the "not ready" callback.
package appbar;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import kotlin.jvm.functions.Function0;

public final class ActivityBinder {
    public static void bind(AppCompatActivity activity, Function0<?> ready, Function0<?> notReady) {
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            // done is kept per observer: once ready has run, later resumes do nothing, while a
            // missing permission leaves it false so every resume checks again.
            private boolean done;

            @Override
            public void onStateChanged(androidx.lifecycle.LifecycleOwner owner, Lifecycle.Event event) {
                if (event != Lifecycle.Event.ON_RESUME || done) {
                    return;
                }
                // The check repeats on each ON_RESUME, so a permission granted while the screen
                // was away is picked up when it returns.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    done = true;
                    ready.invoke();
                } else {
                    // notReady can run many times, once for each resume without the permission,
                    // and the observer is never removed.
                    notReady.invoke();
                }
            }
        });
    }
}
