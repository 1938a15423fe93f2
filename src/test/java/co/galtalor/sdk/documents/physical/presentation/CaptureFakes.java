/*
 * Builds made-up camera input for the Robolectric capture tests: grey document bitmaps drawn on a
 * canvas, their JPEG bytes, and a reflective path that pushes a picture into a CameraView's
 * listeners the way its engine would after a shot. await polls a condition, sleeping and idling
 * the main looper each round, so work finished on real background threads can post its UI changes
 * back. The usual order in a test is to draw a bitmap, hand it to the screen (directly or via
 * deliverPicture), then await the visible effect.
 */
package co.galtalor.sdk.documents.physical.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Made-up camera pictures for the capture screens' tests. */
public final class CaptureFakes {
    /** A document card (light, with dark text lines) on a darker table; background/card/ink give the grey levels. */
    public static Bitmap document(int background, int card, int ink) {
        // The canvas is 360x480; the card spans x 60..300 and y 60..420, a 240x360 rectangle with
        // a 60-pixel margin on every side.
        Bitmap bitmap = Bitmap.createBitmap(360, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Each grey level fills all three channels, so callers pass values in 0..255.
        canvas.drawColor(Color.rgb(background, background, background));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(card, card, card));
        canvas.drawRect(60, 60, 300, 420, paint);
        paint.setColor(Color.rgb(ink, ink, ink));
        // Stripes start at y=90 and step by 16 while y < 400, giving 20 bars (90, 106, ... 394),
        // each 200 wide and 6 high, all inside the card.
        for (int y = 90; y < 400; y += 16) {
            canvas.drawRect(80, y, 280, y + 6, paint);
        }
        return bitmap;
    }

    public static Bitmap goodDocument() {
        // Dark table (40), light card (190) and near-black ink (30) give strong contrast; the
        // tests use this picture as the frame that passes every quality check.
        return document(40, 190, 30);
    }

    public static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 JPEG; these bytes are what LocalDataSource.save and deliverPicture consume.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** Hands the camera view's listeners a picture, as the camera engine would after takePicture(). */
    public static void deliverPicture(CameraView cameraView, Bitmap picture) throws Exception {
        // PictureResult is built from its nested Stub through a non-public constructor, so both
        // are reached by reflection; data, size and format are read with getField, so they must be
        // public fields of the Stub.
        Class<?> stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
        Constructor<?> stubConstructor = stubClass.getDeclaredConstructor();
        stubConstructor.setAccessible(true);
        Object stub = stubConstructor.newInstance();
        stubClass.getField("data").set(stub, jpeg(picture));
        stubClass.getField("size").set(stub, new Size(picture.getWidth(), picture.getHeight()));
        stubClass.getField("format").set(stub, PictureFormat.JPEG);
        Constructor<PictureResult> constructor = PictureResult.class.getDeclaredConstructor(stubClass);
        constructor.setAccessible(true);
        PictureResult result = constructor.newInstance(stub);
        // Reads the private listener list and calls onPictureTaken on each listener synchronously
        // on the calling thread; with no listener registered nothing happens.
        Field field = CameraView.class.getDeclaredField("mListeners");
        field.setAccessible(true);
        for (Object listener : (List<?>) field.get(cameraView)) {
            ((CameraListener) listener).onPictureTaken(result);
        }
    }

    /** Idles the main looper until the condition holds (background coroutines run on real threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep plus an idle, about 10 seconds, after which it
        // returns without failing and the caller's next assertion reports the problem.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs whatever was posted after the condition turned true or after the final
        // round.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
