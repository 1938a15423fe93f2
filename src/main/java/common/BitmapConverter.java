// Converts a bitmap to the image form the image-quality library reads (an ARGB_8888 bitmap).
package common;

import android.graphics.Bitmap;

public final class BitmapConverter {
    public static Bitmap toNativeImage(Bitmap bitmap) {
        return bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
