// Styleable attribute arrays of the design-system views (R.styleable) under the names they read.
package attrs;

import co.galtalor.sdk.core.R;

public final class Styleables {
    public static final int[] cardCustomView = R.styleable.CardCustomView;
    public static final int[] tooltipCustomView = R.styleable.TooltipCustomView;
}
