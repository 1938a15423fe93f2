/*
 * Only the DocumentType with ordinal 1 maps to 1, and every other ordinal reads 0. The array is
 * sized to the enum, so every ordinal is a valid index.
 */
package app.document.ui;

import documents.DocumentType;

// Ordinal lookup table for a switch over DocumentType.
public abstract class DocTypeSwitchMap {
    public static final int[] $SwitchMap$document$DocumentType;

    static {
        int[] mapping = new int[DocumentType.values().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$document$DocumentType = mapping;
    }
}
