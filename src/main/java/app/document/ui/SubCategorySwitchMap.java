/*
 * Builds, once at class load, three int tables that turn an enum constant's ordinal into a small
 * case number, so switches over the payload sub-category, DocumentType and FlowOption can branch
 * on these numbers. Each table is sized by values().length, so every ordinal is a valid index.
 * Ordinals left unset stay 0, which no case uses.
 */
package app.document.ui;

import documents.DocumentType;
import flow.DocOption;

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload;

// Ordinal lookup tables used by switch statements over these enums.
public abstract class SubCategorySwitchMap {
    public static final int[] $SwitchMap$co$galtalor$sdk$core$send_files$data$api$models$GaltalorPayload$SubCategory;
    public static final int[] $SwitchMap$app$document$model$DocumentType;
    public static final int[] $SwitchMap$app$document$model$FlowOption;
    
    static {
        int[] subCategories = new int[GaltalorPayload.SubCategory.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError on one constant leaves the others
        // filled and the static initializer still completes.
        try {
            subCategories[GaltalorPayload.SubCategory.CRLV.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            subCategories[GaltalorPayload.SubCategory.CNH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$co$galtalor$sdk$core$send_files$data$api$models$GaltalorPayload$SubCategory = subCategories;
        int[] documentTypes = new int[DocumentType.values().length];
        try {
            // These entries use fixed indices rather than ordinal() calls: DocumentType ordinal 1
            // maps to case 1 and ordinal 0 to case 2. The indices must therefore follow the enum
            // declaration order.
            documentTypes[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            documentTypes[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$document$model$DocumentType = documentTypes;
        // FlowOption ordinals 0, 3, 4, 5, 1 and 2 map to cases 1 through 6, in that order.
        int[] flowOptions = new int[DocOption.values().length];
        try {
            flowOptions[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            flowOptions[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            flowOptions[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            flowOptions[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            flowOptions[1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            flowOptions[2] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$document$model$FlowOption = flowOptions;
    }
}
