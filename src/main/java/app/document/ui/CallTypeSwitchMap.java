/*
 * Builds, once at class load, a table that turns a FeatureState ordinal into a case number;
 * ordinals 1, 2, 3 and 0 map to cases 1 through 4.
 */
package app.document.ui;

// Ordinal lookup table used by switch statements over FeatureState.
public abstract class CallTypeSwitchMap {
    public static final int[] $SwitchMap$app$document$ui$FeatureState;

    static {
        int[] states = new int[FeatureState.values().length];
        // Each entry has its own try, so a missing constant's NoSuchFieldError does not abort the
        // initializer; unset entries stay 0 and match no case.
        try {
            states[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureState disabled = FeatureState.DISABLED;
            states[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureState disabled = FeatureState.DISABLED;
            states[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FeatureState disabled = FeatureState.DISABLED;
            states[0] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$document$ui$FeatureState = states;
    }
}
