// Stand-in for datatransport's CCT backend: read timeout and the JSON encoder of log batches.
package cct;

import cctmodel.LogBatch;
import jsonencoding.ValueHolder;

public final class TransportBackend {

    public final int readTimeout;
    public final ValueHolder encoder;

    public TransportBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        this.encoder = new ValueHolder(LogBatch.createEncoderConfig());
    }
}
