// View binding of the automatic capture screen (layout activity_document_capture).
package capture;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.R;
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureOverlay;
import co.galtalor.sdk.documents.physical.presentation.camera.views.QualityChecksBarView;
import com.otaliastudios.cameraview.CameraView;

/**
 * Holds the root of the automatic capture layout and the views that the capture listener drives:
 * camera, overlay, toolbar, quality tips bar and shutter button.
 */
public final class DocumentCaptureBinding implements ViewBinding {
    public final View root;
    public final CameraView cameraView;
    public final DocumentCaptureOverlay overlay;
    public final Toolbar toolbar;
    public final QualityChecksBarView qualityChecksBar;
    public final ImageView shutterButton;

    /**
     * Each view is looked up by id once, here, so a view that is absent from the layout leaves its
     * field null instead of failing at this point.
     */
    private DocumentCaptureBinding(View root) {
        this.root = root;
        this.cameraView = root.findViewById(R.id.capture_camera_view);
        this.overlay = root.findViewById(R.id.capture_overlay);
        this.toolbar = root.findViewById(R.id.capture_toolbar);
        this.qualityChecksBar = root.findViewById(R.id.capture_quality_checks_bar);
        this.shutterButton = root.findViewById(R.id.capture_shutter_button);
    }

    /**
     * Inflates with no parent and without attaching, so the caller decides where the returned root
     * goes, for example by passing it to setContentView.
     */
    public static DocumentCaptureBinding inflate(LayoutInflater inflater) {
        return new DocumentCaptureBinding(inflater.inflate(R.layout.activity_document_capture, null, false));
    }

    /**
     * The root returned is the same view that was inflated, not a copy or a new inflation.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
