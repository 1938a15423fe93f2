// Judges document images with the image-quality library (configured from SdkConfig); verdicts reach listener through MultiCallbackHandler kind 19.
package app.document.ui;

import android.graphics.Bitmap;

import app.dispatch.MultiCallbackHandler;
import co.galtalor.corelib.GaltaLorNativeCV;
import co.galtalor.sdk.core.utils.extensions.RemoteConfigsExtKt;
import common.BitmapConverter;

/**
 * The listener is kept public so that the callback handler, which receives this checker, can reach
 * it.
 */
public final class DocumentQualityChecker {
    public final ScanResultListener listener;

    /**
     * Native configs are set only when remoteConfigs is non-null at construction. Otherwise the
     * library keeps whatever settings it already had.
     */
    public DocumentQualityChecker(ScanResultListener listener) {
        this.listener = listener;
        if (SdkConfig.remoteConfigs != null) {
            GaltaLorNativeCV.setConfigs(RemoteConfigsExtKt.toIqConfigs(SdkConfig.remoteConfigs));
        }
    }

    /**
     * A null frame is dropped without any callback. A non-null frame is converted to the native
     * image type before the quality call.
     */
    public void onResult(Bitmap frame) {
        if (frame != null) {
            GaltaLorNativeCV.getImageQuality(BitmapConverter.toNativeImage(frame), new MultiCallbackHandler(19, this));
        }
    }
}
