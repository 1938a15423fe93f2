// Document step of a flow ("DOC" / "doc_type" extras); UiCallbackHandler reads ordinals 2-11.
package app.document.ui;

public enum GaltalorDocumentStep {
    GENERIC,
    CRLV,
    CNH,
    RIC,
    GEOLOCATION,
    P_OF_ADDRESS,
    RG,
    TYPIFIED,
    PROOF_OF_ADDRESS,
    CRNM,
    RNE,
    CIN
}
