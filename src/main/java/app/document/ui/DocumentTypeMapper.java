// DocumentType from a launching intent ("document_type" ordinal, default GENERIC) or a payload's sub-category.
package app.document.ui;

import android.content.Intent;

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload;
import documents.DocumentType;

/**
 * The private constructor means the class is only a holder for its two static mappers.
 */
public final class DocumentTypeMapper {
    private DocumentTypeMapper() {
    }

    /**
     * The extra is used as a direct index into values(). A missing extra gives GENERIC, and an
     * out-of-range number throws ArrayIndexOutOfBoundsException.
     */
    public static DocumentType fromIntent(Intent intent) {
        return DocumentType.values()[intent.getIntExtra("document_type", DocumentType.GENERIC.ordinal())];
    }

    /**
     * RG, CRNM, RNE and CIN map to their _GENERIC types, and LIVENESS maps to
     * LIVENESS_FRAME_SERIOUS. Any unlisted sub-category gives GENERIC, and a null argument throws
     * NullPointerException at the switch.
     */
    public static DocumentType fromSubCategory(GaltalorPayload.SubCategory subCategory) {
        switch (subCategory) {
            case CNH: return DocumentType.CNH;
            case CRLV: return DocumentType.CRLV;
            case RG: return DocumentType.RG_GENERIC;
            case CRNM: return DocumentType.CRNM_GENERIC;
            case RNE: return DocumentType.RNE_GENERIC;
            case CIN: return DocumentType.CIN_GENERIC;
            case PROOF_OF_ADDRESS: return DocumentType.PROOF_OF_ADDRESS;
            case TYPIFIED: return DocumentType.TYPIFIED;
            case LIVENESS: return DocumentType.LIVENESS_FRAME_SERIOUS;
            default: return DocumentType.GENERIC;
        }
    }
}
