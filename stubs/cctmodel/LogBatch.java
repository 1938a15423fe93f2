// Stand-in for datatransport's batched log request: the log requests sent in one upload.
package cctmodel;

import java.util.List;

import jsonencoding.EncoderConfig;

public final class LogBatch {

    public final List<Object> logRequest;

    public LogBatch(List<Object> logRequest) {
        this.logRequest = logRequest;
    }

    public static EncoderConfig createEncoderConfig() {
        EncoderConfig config = new EncoderConfig();
        config.objectEncoders.put(LogBatch.class, (value, context) -> context.add("logRequest", ((LogBatch) value).logRequest));
        config.ignoreNullValues = true;
        return config;
    }
}
