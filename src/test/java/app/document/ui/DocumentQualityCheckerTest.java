package app.document.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import co.galtalor.sdk.documents.physical.presentation.CaptureFakes;
import common.OpenCvSettings;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentQualityCheckerTest {
    private String verdict;

    private String judge(OpenCvSettings settings, Bitmap image) {
        SdkConfig.remoteConfigs = settings;
        new DocumentQualityChecker(new ScanResultListener() {
            @Override
            public void onSuccess(Object result) {
                verdict = "OK";
            }

            @Override
            public void onError(String code) {
                verdict = code;
            }
        }).onResult(image);
        return verdict;
    }

    private static OpenCvSettings settings(float minMean, float sharp) {
        return new OpenCvSettings(0, 0, 0, 0, minMean, 0, 0, 0, sharp);
    }

    @After
    public void tearDown() {
        judge(settings(0, 0), CaptureFakes.goodDocument());
        SdkConfig.remoteConfigs = null;
    }

    @Test
    public void verdictNamesTheFailingCheckWithDefaultThresholds() {
        OpenCvSettings defaults = settings(0, 0);
        Bitmap good = CaptureFakes.goodDocument();
        assertEquals("OK", judge(defaults, good));
        assertEquals("TOO_DARK_ERROR", judge(defaults, CaptureFakes.document(0, 60, 0)));
        assertEquals("TOO_BRIGHT_ERROR", judge(defaults, CaptureFakes.document(200, 249, 240)));
        Bitmap blurred = Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(good, 36, 48, true), 360, 480, true);
        assertEquals("SHARPNESS_ERROR", judge(defaults, blurred));
        Bitmap glare = good.copy(Bitmap.Config.ARGB_8888, true);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(glare).drawCircle(180, 240, 50, white);
        assertEquals("REFLECTION_ERROR", judge(defaults, glare));
        Bitmap offFrame = Bitmap.createBitmap(360, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(offFrame);
        canvas.drawColor(Color.rgb(40, 40, 40));
        canvas.drawBitmap(good, -80, 0, null);
        assertEquals("POSITION_ERROR", judge(defaults, offFrame));
    }

    @Test
    public void configuredThresholdsReplaceTheDefaults() {
        Bitmap dark = CaptureFakes.document(0, 60, 0);
        assertEquals("TOO_DARK_ERROR", judge(settings(0, 0), dark));
        assertEquals("OK", judge(settings(10, 0), dark));
        assertEquals("SHARPNESS_ERROR", judge(settings(0, 1e6f), CaptureFakes.goodDocument()));
    }

    @Test
    public void minimumSideIsAFractionOfThePicture() {
        OpenCvSettings fractions = new OpenCvSettings(0, 0, 0.05f, 0.4f, 0, 0, 0, 0, 0);
        assertEquals("OK", judge(fractions, CaptureFakes.goodDocument()));
        Bitmap narrow = Bitmap.createBitmap(360, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(narrow);
        canvas.drawColor(Color.rgb(40, 40, 40));
        canvas.drawBitmap(Bitmap.createScaledBitmap(CaptureFakes.goodDocument(), 180, 480, true), 90, 0, null);
        assertEquals("POSITION_ERROR", judge(fractions, narrow));
    }
}
