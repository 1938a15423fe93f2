// Stand-in for datatransport's CCT HTTP response: status, redirect target and next-request delay.
package cct;

import java.net.URL;

public final class UploadResponse {

    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public UploadResponse(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
