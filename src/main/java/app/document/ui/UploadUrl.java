/*
 * Immutable pair of an upload URL and the key of the file it targets. Both must be non-null. It
 * has value equality, a hash combining both fields and a toString labelled Url.
 */
package app.document.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class holding an upload URL.
 * @property url The URL to upload to
 * @property fileKey The identifier of the uploaded file
 */
public final class UploadUrl {

    public final String url;

    public final String fileKey;

    public UploadUrl(String url, String fileKey) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(fileKey, "fileKey");
        this.url = url;
        this.fileKey = fileKey;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UploadUrl)) return false;

        UploadUrl o = (UploadUrl) other;
        if (!Intrinsics.areEqual(url, o.url)) return false;

        if (!Intrinsics.areEqual(fileKey, o.fileKey)) return false;

        return true;
    }

    public int hashCode() {
        // Worked: hash = url.hashCode() * 31 + fileKey.hashCode(); neither field can be null, so
        // no null guard is needed.
        int hash = url.hashCode();
        return (hash * 31) + fileKey.hashCode();
    }

    public String toString() {
        return "Url(" +
                "url=" + url +
                ", fileKey=" + fileKey +
                ")";
    }
}
