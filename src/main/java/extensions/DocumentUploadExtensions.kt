// Shorthands of DocumentUploadFragment over the shared bundle, theme and colour-filter helpers.
package extensions

import android.content.Context
import android.graphics.ColorFilter
import android.os.Bundle
import androidx.core.graphics.ColorUtils
import helpers.ArgumentsHelper
import helpers.ColorFilterHelper
import theme.ThemeColors
import util.BundleHelper

/**
 * Casts the serializable "flow" entry: a missing key gives null and a non-Flow value throws
 * ClassCastException.
 */
fun Bundle.flowExtra() = BundleHelper.readFlow(this)

/**
 * Null when the bundle is null, the key is missing or the value is not a T.
 */
fun <T> Bundle.parcelable(key: String, type: Class<T>): T? = BundleHelper.getParcelable(this, key, type)

fun Context.loadTheme(): ThemeColors = ArgumentsHelper.read(this)

/**
 * Alpha 0x33 is 51 of 255, 20% opacity, with the colour's RGB kept.
 */
fun Int.colorFilterBackgroundAlpha(): ColorFilter = ColorFilterHelper.create(ColorUtils.setAlphaComponent(this, 0x33))
