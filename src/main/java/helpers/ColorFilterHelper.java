// Colour filters that tint a drawable with one colour.
package helpers;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class ColorFilterHelper {
    private ColorFilterHelper() {
    }

    /**
     * SRC_ATOP paints the colour only where the drawable already has pixels and keeps their alpha,
     * so shapes keep their outline and take the single colour.
     */
    public static ColorFilter create(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * fromColor, colorFilterFor and of each build the same filter as create.
     */
    public static ColorFilter fromColor(int color) {
        return create(color);
    }

    public static ColorFilter colorFilterFor(int color) {
        return create(color);
    }

    public static ColorFilter of(int color) {
        return create(color);
    }
}
