// Logger settings as the util-package callers read them; kept equal to common.SdkLogger by SdkLogger.init.
package util;

import android.content.Context;

import logging.LogLevel;

public final class ImageUploader {
    public static Context context;
    public static LogLevel logLevel;

    private ImageUploader() {
    }
}
