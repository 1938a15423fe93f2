// Case numbers of VerificationOptionsFragment's Flow switch: COMPLETE 1 (multi-step), DOC 2 (upload).
package app.document.ui;

import flow.Flow;

public final class WhenMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[Flow.values().length];

    static {
        $EnumSwitchMapping$0[Flow.COMPLETE.ordinal()] = 1;
        $EnumSwitchMapping$0[Flow.DOC.ordinal()] = 2;
    }
}
