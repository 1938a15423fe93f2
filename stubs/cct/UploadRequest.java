// Stand-in for datatransport's CCT HTTP request: target URL, log batch and optional API key.
package cct;

import java.net.URL;

import cctmodel.LogBatch;

public final class UploadRequest {

    public final URL url;
    public final LogBatch batch;
    public final String apiKey;

    public UploadRequest(URL url, LogBatch batch, String apiKey) {
        this.url = url;
        this.batch = batch;
        this.apiKey = apiKey;
    }
}
