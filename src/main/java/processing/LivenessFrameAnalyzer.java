// Camera frame processor of the liveness screen: keeps the newest frame as JPEG bytes with its metadata in the view model.
package processing;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import app.document.ui.FrameMetadata;
import components.LivenessViewModel;
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;
import components.ActivityBinding;

import java.io.ByteArrayOutputStream;

/**
 * Unlike CaptureFrameProcessor, nothing is decoded or rotated here: the JPEG keeps the sensor
 * orientation, and the rotation and camera facing are stored beside it in the view model.
 */
public final class LivenessFrameAnalyzer implements FrameProcessor {
    private final ActivityBinding binding;
    private final LivenessActivity activity;

    public LivenessFrameAnalyzer(ActivityBinding binding, LivenessActivity activity, int kind) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void process(Frame frame) {
        // NV21 bytes are the only input YuvImage is given below; any other frame leaves the view
        // model as it was.
        if (frame.getDataClass() != byte[].class || frame.getFormat() != ImageFormat.NV21) {
            return;
        }
        Size size = frame.getSize();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        YuvImage image = new YuvImage((byte[]) frame.getData(), ImageFormat.NV21, size.getWidth(), size.getHeight(), null);
        // On a failed compression the previous frame and metadata stay in place.
        if (!image.compressToJpeg(new Rect(0, 0, size.getWidth(), size.getHeight()), 90, jpeg)) {
            return;
        }
        LivenessViewModel viewModel = (LivenessViewModel) activity.viewModel.getValue();
        // Each frame overwrites both fields, so only the newest is held. Width and height are
        // those of the unrotated frame, so at rotation 90 or 270 the upright size swaps them, e.g.
        // 1280x720 is shown as 720x1280.
        viewModel.lastFrameMetadata = new FrameMetadata(size.getWidth(), size.getHeight(), frame.getRotationToUser(), binding.cameraView.getFacing() == Facing.FRONT);
        viewModel.lastFrame = jpeg.toByteArray();
    }
}
