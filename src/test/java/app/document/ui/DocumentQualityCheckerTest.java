/*
 * Checks the single verdict that DocumentQualityChecker hands to its ScanResultListener. The
 * verdict comes either from an IqResult delivered through a kind-19 MultiCallbackHandler, or from
 * a frame judged against the thresholds in the static SdkConfig.remoteConfigs. The listener writes
 * "OK" or the error code into the shared verdict field, which the helpers read straight after the
 * call. The static configs are reset after each test so that thresholds do not leak between tests.
 */
package app.document.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import app.dispatch.MultiCallbackHandler;
import co.galtalor.corelib.GaltaLorNativeCV;
import co.galtalor.corelib.IqResult;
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
    /**
     * The helpers read this right after calling the checker, so the assertions rely on the
     * listener being called before onFinish or onResult returns.
     */
    private String verdict;

    private DocumentQualityChecker checker() {
        return new DocumentQualityChecker(new ScanResultListener() {
            @Override
            public void onSuccess(Object result) {
                verdict = "OK";
            }

            @Override
            public void onError(String code) {
                verdict = code;
            }
        });
    }

    private String judge(boolean geometry, boolean dark, boolean bright, boolean sharpness, boolean reflection) {
        IqResult result = new IqResult();
        // The argument order is geometry, too dark, too bright, sharpness, reflection, and
        // all_is_ok stays false.
        result.flag_image_geometry_fails = geometry;
        result.flag_this_is_too_dark = dark;
        result.flag_this_is_too_bright = bright;
        result.flag_image_sharpness_fails = sharpness;
        result.flag_image_reflections_fails = reflection;
        new MultiCallbackHandler(19, checker()).onFinish(result);
        return verdict;
    }

    private String judge(float minMean, Bitmap frame) {
        // Only minMean, the fifth setting, is non-zero, so it alone decides the frame verdict.
        SdkConfig.remoteConfigs = new OpenCvSettings(0, 0, 0, 0, minMean, 0, 0, 0, 0);
        checker().onResult(frame);
        return verdict;
    }

    @After
    public void tearDown() {
        // Both static configs are cleared, the Kotlin-side remote configs and the native ones.
        SdkConfig.remoteConfigs = null;
        GaltaLorNativeCV.setConfigs(null);
    }

    @Test
    public void failedChecksGiveOneErrorInPriorityOrder() {
        IqResult ok = new IqResult();
        ok.all_is_ok = true;
        new MultiCallbackHandler(19, checker()).onFinish(ok);
        assertEquals("OK", verdict);
        // Each case sets the expected flag and the one after it, which fixes the priority:
        // geometry before dark, dark before bright, bright before sharpness, and sharpness before
        // reflection.
        assertEquals("POSITION_ERROR", judge(true, true, false, false, false));
        assertEquals("TOO_DARK_ERROR", judge(false, true, true, false, false));
        assertEquals("TOO_BRIGHT_ERROR", judge(false, false, true, true, false));
        assertEquals("SHARPNESS_ERROR", judge(false, false, false, true, true));
        assertEquals("REFLECTION_ERROR", judge(false, false, false, false, true));
        // With no flag set and all_is_ok still false, the verdict is GENERIC_ERROR rather than OK.
        assertEquals("GENERIC_ERROR", judge(false, false, false, false, false));
    }

    @Test
    public void framesAreJudgedWithTheRemoteThresholds() {
        Bitmap dark = CaptureFakes.document(0, 60, 0);
        // The same frame gives TOO_DARK_ERROR with minMean 0 and OK with minMean 10, since every
        // other threshold is zero.
        assertEquals("TOO_DARK_ERROR", judge(0, dark));
        assertEquals("OK", judge(10, dark));
    }
}
