// Reads the theme colours (colorPrimary, colorPrimaryDark) of a Context's theme.
package helpers;

import android.content.Context;
import android.util.TypedValue;

import app.document.ui.ThemeHelper;
import theme.ThemeColors;

public final class ArgumentsHelper {
    private ArgumentsHelper() {
    }

    /**
     * The primary colour falls back to ThemeHelper.current()'s primaryColor and the dark colour
     * falls back to the resolved primary, so a theme defining only colorPrimary gets it for both.
     */
    public static ThemeColors read(Context context) {
        ThemeColors fallback = ThemeHelper.current();
        int primary = color(context, android.R.attr.colorPrimary, fallback.primaryColor);
        return new ThemeColors(primary, color(context, android.R.attr.colorPrimaryDark, primary));
    }

    /**
     * resolve, themeFor, load and from each return read's result unchanged.
     */
    public static ThemeColors resolve(Context context) {
        return read(context);
    }

    public static ThemeColors themeFor(Context context) {
        return read(context);
    }

    public static ThemeColors load(Context context) {
        return read(context);
    }

    public static ThemeColors from(Context context) {
        return read(context);
    }

    private static int color(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        // With resolveRefs true a reference is followed; only a colour integer type is used, so a
        // colour state list or any other type keeps the fallback.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }
}
