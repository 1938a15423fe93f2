/*
 * Immutable value holder for one captured frame, with equality, hashing and text form all derived
 * from that single Bitmap.
 */
package app.document.ui;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentCaptureData {
    public final Bitmap frame;

    public DocumentCaptureData(Bitmap bitmap) {
        this.frame = bitmap;
    }

    /**
     * Two instances are equal when both frames are null or Intrinsics.areEqual finds the frames
     * equal. Any argument that is not a DocumentCaptureData, including null, gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentCaptureData)) {
            return false;
        }
        DocumentCaptureData documentCaptureData = (DocumentCaptureData) obj;
        if (Intrinsics.areEqual(this.frame, documentCaptureData.frame)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null frame hashes to 0, which matches equals treating two null frames as equal.
        Bitmap bitmap = this.frame;
        if (bitmap == null) {
            return 0;
        }
        return bitmap.hashCode();
    }

    @Override
    public final String toString() {
        Bitmap bitmap = this.frame;
        StringBuilder sb = new StringBuilder("DocumentCaptureData(frame=");
        sb.append(bitmap);
        sb.append(")");
        return sb.toString();
    }
}
