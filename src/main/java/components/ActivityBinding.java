// View binding of the liveness capture screen (layout activity_liveness).
package components;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.R;
import com.otaliastudios.cameraview.CameraView;

/**
 * The private constructor means instances come only from inflate, which LivenessLayouts.inflater
 * exposes.
 */
public final class ActivityBinding implements ViewBinding {
    public final View container;
    public final CameraView cameraView;
    public final Toolbar toolbar;
    public final TextView accessibilityLabel;
    public final ProgressBar captureProgress;

    /**
     * Views are found by id once, and a missing id leaves its field null; the liveness_message
     * view is exposed as accessibilityLabel.
     */
    private ActivityBinding(View container) {
        this.container = container;
        this.cameraView = container.findViewById(R.id.liveness_camera_view);
        this.toolbar = container.findViewById(R.id.toolbar);
        this.accessibilityLabel = container.findViewById(R.id.liveness_message);
        this.captureProgress = container.findViewById(R.id.liveness_progress);
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller has to set getRoot() as its
        // content view.
        return new ActivityBinding(inflater.inflate(R.layout.activity_liveness, null, false));
    }

    @Override
    public View getRoot() {
        return container;
    }
}
