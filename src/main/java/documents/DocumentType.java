// Document and picture kinds; ordinals travel in "document_type" extras (GENERIC = 20, liveness = 23).
package documents;

/**
 * Values are sent and read by ordinal, so inserting or reordering a constant changes what every
 * stored or sent number means.
 */
public enum DocumentType {
    CNH,
    CRLV,
    TYPIFIED,
    RG_FRONT,
    RG_BACK,
    RG_GENERIC,
    CRNM_FRONT,
    CRNM_BACK,
    CRNM_GENERIC,
    RNE_FRONT,
    RNE_BACK,
    RNE_GENERIC,
    CIN_FRONT,
    CIN_BACK,
    CIN_GENERIC,
    PROOF_OF_ADDRESS_FRONT,
    PROOF_OF_ADDRESS_BACK,
    PROOF_OF_ADDRESS,
    GENERIC_FRONT,
    GENERIC_BACK,
    GENERIC,
    TYPIFIED_FRONT,
    TYPIFIED_BACK,
    LIVENESS_FRAME_SERIOUS,
    LIVENESS_FRAME_SMILE;

    /**
     * Initialised in the enum body, so all 25 constants share the same bounds, 720x1280 up to
     * 2160x3840.
     */
    public final int minWidth = 720;
    public final int minHeight = 1280;
    public final int maxWidth = 2160;
    public final int maxHeight = 3840;
}
