// Stand-in for the webview plugin's SslErrorType, in the order its native mapping reads.
package webview;

public enum SslErrorType {
    DATE_INVALID,
    EXPIRED,
    ID_MISMATCH,
    INVALID,
    NOT_YET_VALID,
    UNTRUSTED,
    UNKNOWN
}
