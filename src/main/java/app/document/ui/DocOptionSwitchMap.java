// Case numbers of OnboardingManagerActivity's DocOption switch: RG 1, CRNM 2, RNE 3, CIN 4, CNH 5, CRLV 6.
package app.document.ui;

import flow.DocOption;

/**
 * Each slot is indexed by a DocOption ordinal. A constant not set below keeps 0, which matches no
 * case number.
 */
public final class DocOptionSwitchMap {
    /**
     * The array is sized from values().length, so any constant added later still gets a slot and
     * reads as 0.
     */
    public static final int[] $SwitchMap$flows$DocOption = new int[DocOption.values().length];

    static {
        $SwitchMap$flows$DocOption[DocOption.RG.ordinal()] = 1;
        $SwitchMap$flows$DocOption[DocOption.CRNM.ordinal()] = 2;
        $SwitchMap$flows$DocOption[DocOption.RNE.ordinal()] = 3;
        $SwitchMap$flows$DocOption[DocOption.CIN.ordinal()] = 4;
        $SwitchMap$flows$DocOption[DocOption.CNH.ordinal()] = 5;
        $SwitchMap$flows$DocOption[DocOption.CRLV.ordinal()] = 6;
    }
}
