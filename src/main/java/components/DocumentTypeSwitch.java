// Picture-size source per document type: 1 = the remote size limits (CRLV), 0 = the type's own bounds.
package components;

import documents.DocumentType;

public final class DocumentTypeSwitch {
    public static final int[] mapping = new int[DocumentType.values().length];

    static {
        mapping[DocumentType.CRLV.ordinal()] = 1;
    }
}
