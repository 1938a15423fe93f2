// Document options offered by the single-document onboarding ("doc_options" carries ordinals).
package flow;

public enum DocOption {
    RG,
    CNH,
    CRLV,
    CRNM,
    RNE,
    CIN
}
