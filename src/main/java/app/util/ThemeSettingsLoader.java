// Name the verification options screen uses for ArgumentsHelper.load.
package app.util;

import android.content.Context;

import helpers.ArgumentsHelper;
import theme.ThemeColors;

public final class ThemeSettingsLoader {
    private ThemeSettingsLoader() {
    }

    public static ThemeColors load(Context context) {
        return ArgumentsHelper.load(context);
    }
}
