// Hands camera preview frames (NV21) of the automatic capture to its quality-check runner as upright bitmaps.
package frames;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

import capture.DocumentCaptureBinding;
import capture.DocumentCaptureViewModel;
import capture.QualityCheckRunner;
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;

/**
 * Each accepted frame goes from NV21 bytes to JPEG to Bitmap, is rotated upright when needed and
 * is offered to the view model's quality-check runner; a frame that fails any step is dropped and
 * not retried.
 */
public final class CaptureFrameProcessor implements FrameProcessor {
    public final DocumentCaptureBinding binding;
    public final DocumentCaptureActivity activity;
    public final int kind;

    public CaptureFrameProcessor(DocumentCaptureBinding binding, DocumentCaptureActivity activity, int kind) {
        this.binding = binding;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void process(Frame frame) {
        // The runner is fetched from the activity's view model on every frame, so frames that
        // arrive before it exists, or while it reports waiting for a result, are skipped.
        QualityCheckRunner runner = ((DocumentCaptureViewModel) activity.viewModel.getValue()).qualityChecker;
        // YuvImage below takes only NV21 byte arrays, so any other data class or format ends here.
        if (runner == null || runner.getWaitingForResult() || !(frame.getData() instanceof byte[]) || frame.getFormat() != ImageFormat.NV21) {
            return;
        }
        int width = frame.getSize().getWidth();
        int height = frame.getSize().getHeight();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compresses the whole frame rectangle at JPEG quality 90; null strides let YuvImage use
        // its default NV21 row layout.
        new YuvImage((byte[]) frame.getData(), ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, jpeg);
        // Null when the JPEG cannot be decoded, and that frame is dropped.
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        if (bitmap == null) {
            return;
        }
        // Rotating by getRotationToUser makes the bitmap match what the user sees: a 1280x720
        // frame with rotation 90 becomes 720x1280. At 0 the extra copy is skipped.
        if (frame.getRotationToUser() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(frame.getRotationToUser());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        runner.offer(bitmap);
    }
}
