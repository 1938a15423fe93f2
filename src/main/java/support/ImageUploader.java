// Logger settings as the support-package callers read them; kept equal to common.SdkLogger by SdkLogger.init.
package support;

import android.content.Context;

import logging.LogLevel;

public final class ImageUploader {
    public static Context instance;
    public static LogLevel logLevel;

    private ImageUploader() {
    }
}
