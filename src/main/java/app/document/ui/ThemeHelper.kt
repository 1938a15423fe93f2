// Holds the current theme colours of the SDK screens.
package app.document.ui

import theme.ThemeColors

object ThemeHelper {
    /**
     * Starts from fixed default colours until a setter runs.
     */
    @JvmStatic
    var theme: ThemeColors = ThemeColors(0xFF1F5AA6.toInt(), 0xFF163F75.toInt())

    @JvmStatic fun apply(colors: ThemeColors) { theme = colors }
    /**
     * init, load, set and update all forward to apply, and current, getColors and colors all
     * return theme, so each group behaves the same.
     */
    @JvmStatic fun init(colors: ThemeColors) = apply(colors)
    @JvmStatic fun load(colors: ThemeColors) = apply(colors)
    @JvmStatic fun set(colors: ThemeColors) = apply(colors)
    @JvmStatic fun update(colors: ThemeColors) = apply(colors)
    @JvmStatic fun current() = theme
    @JvmStatic fun getColors() = theme
    @JvmStatic fun colors() = theme
}
