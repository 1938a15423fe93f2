package app.document.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import com.otaliastudios.cameraview.engine.offset.Angles;
import com.otaliastudios.cameraview.frame.ByteBufferFrameManager;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.size.Size;
import java.io.OutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

// Made-up camera frames for the liveness tests: a drawn face (skin-tone oval, dark eyes, mouth) on a blue-grey wall.
public final class LivenessFrames {
    public static final int W = 480, H = 640;

    // cx, cy: face centre (fractions of the frame); size: face width / frame width (0 = no face); eyeShift: both eyes
    // sideways (fraction of face width); eyeY: eye height in the face; eyeDrop: right eye lower by this; mouth: its width.
    public static Bitmap face(float cx, float cy, float size, float eyeShift, float eyeY, float eyeDrop, float mouth) {
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(60, 90, 140));
        if (size <= 0) return b;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float fw = size * W, fh = fw * 1.3f, left = cx * W - fw / 2, top = cy * H - fh / 2;
        p.setColor(Color.rgb(224, 172, 140));
        c.drawOval(new RectF(left, top, left + fw, top + fh), p);
        p.setColor(Color.rgb(30, 30, 30));
        c.drawCircle(left + fw * (0.3f + eyeShift), top + fh * eyeY, fw * 0.07f, p);
        c.drawCircle(left + fw * (0.7f + eyeShift), top + fh * eyeY + fw * eyeDrop, fw * 0.07f, p);
        c.drawRect(left + fw * (0.5f - mouth / 2), top + fh * 0.72f, left + fw * (0.5f + mouth / 2), top + fh * 0.78f, p);
        return b;
    }

    public static Bitmap neutral() {
        return face(0.5f, 0.5f, 0.5f, 0, 0.38f, 0, 0.2f);
    }

    public static Bitmap smiling() {
        return face(0.5f, 0.5f, 0.5f, 0, 0.38f, 0, 0.6f);
    }

    // The picture as the camera delivers it: an NV21 frame.
    public static Frame frame(Bitmap b) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        int[] px = new int[W * H];
        b.getPixels(px, 0, W, 0, 0, W, H);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int c = px[y * W + x], r = Color.red(c), g = Color.green(c), bl = Color.blue(c);
                nv21[y * W + x] = (byte) Math.round(0.299f * r + 0.587f * g + 0.114f * bl);
                if (y % 2 == 0 && x % 2 == 0) {
                    int i = W * H + (y / 2) * W + x;
                    nv21[i] = (byte) Math.round(Math.max(0, Math.min(255, 128 + 0.5f * r - 0.4187f * g - 0.0813f * bl)));
                    nv21[i + 1] = (byte) Math.round(Math.max(0, Math.min(255, 128 - 0.1687f * r - 0.3313f * g + 0.5f * bl)));
                }
            }
        }
        ByteBufferFrameManager manager = new ByteBufferFrameManager(1, null);
        manager.setUp(ImageFormat.NV21, new Size(W, H), new Angles());
        return manager.getFrame(nv21, System.currentTimeMillis());
    }

    // Robolectric has no YuvImage JPEG encoder (native); this one decodes NV21 and compresses with Bitmap.
    @Implements(YuvImage.class)
    public static class Yuv {
        @RealObject private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            byte[] d = real.getYuvData();
            int w = real.getWidth(), h = real.getHeight();
            int[] px = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int l = d[y * w + x] & 255, i = w * h + (y / 2) * w + (x & ~1);
                    int v = (d[i] & 255) - 128, u = (d[i + 1] & 255) - 128;
                    px[y * w + x] = Color.rgb(clip(l + 1.402f * v), clip(l - 0.344f * u - 0.714f * v), clip(l + 1.772f * u));
                }
            }
            return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        private static int clip(float c) {
            return Math.max(0, Math.min(255, Math.round(c)));
        }
    }
}
