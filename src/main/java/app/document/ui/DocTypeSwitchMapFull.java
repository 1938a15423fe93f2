/*
 * Maps eleven DocumentType ordinals to switch labels 1 to 11 in the order written, so ordinal 0
 * reads 1, ordinal 23 reads 5 and ordinal 13 reads 11. Any unlisted ordinal, such as 2, reads 0.
 * The array is sized from DocumentType.values(), so writing index 23 needs at least 24 constants;
 * a shorter enum would throw ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers
 * do not catch.
 */
package app.document.ui;

import documents.DocumentType;

// Ordinal lookup table for a switch over DocumentType.
public abstract class DocTypeSwitchMapFull {
    public static final int[] $SwitchMap$document$DocumentType;

    static {
        int[] mapping = new int[DocumentType.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            mapping[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            mapping[4] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            mapping[23] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            mapping[9] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            mapping[10] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            mapping[6] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            mapping[7] = 9;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            mapping[12] = 10;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            mapping[13] = 11;
        } catch (NoSuchFieldError unused11) {
        }
        $SwitchMap$document$DocumentType = mapping;
    }
}
