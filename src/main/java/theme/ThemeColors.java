// The SDK screens' colours.
package theme;

public final class ThemeColors {
    public final int primaryColor;
    public final int statusBarColor;
    public final int buttonColor;
    public final int textColor;
    public final int backgroundColor;

    /**
     * Only two colours come in: button, text and background all copy primaryColor, and
     * getAccentColor returns it too, so changing the primary colour changes all four.
     */
    public ThemeColors(int primaryColor, int statusBarColor) {
        this.primaryColor = primaryColor;
        this.statusBarColor = statusBarColor;
        this.buttonColor = primaryColor;
        this.textColor = primaryColor;
        this.backgroundColor = primaryColor;
    }

    public int getAccentColor() {
        return primaryColor;
    }
}
