/*
 * Value pairing an upload payload with its file key. The payload is required at construction,
 * while fileKey is stored as given. Equality and hashing use both fields.
 */
package app.document.ui;

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload;

import app.lang.Checks;

public final class DigitalFileUploadItem {
    public final GaltalorPayload payload;
    public final String fileKey;

    public DigitalFileUploadItem(GaltalorPayload payload, String fileKey) {
        super();
        Checks.checkParameterNotNull(payload, "payload");
        this.payload = payload;
        this.fileKey = fileKey;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof DigitalFileUploadItem)) {
            return false;
        }
        if(!Checks.areEqual(this.payload, ((DigitalFileUploadItem)other).payload)) {
            return false;
        }
        return Checks.areEqual(this.fileKey, ((DigitalFileUploadItem)other).fileKey);
    }

    @Override
    public final int hashCode() {
        // The hash is payload's hash times 31 plus fileKey's hash, covering the same two fields
        // equals compares.
        return this.payload.hashCode() * 0x1F + (this.fileKey == null ? 0 : this.fileKey.hashCode());
    }

    @Override
    public final String toString() {
        return "DigitalFileUploadItem(payload=" + this.payload + ", fileKey=" + this.fileKey + ")";
    }
}
