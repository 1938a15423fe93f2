// Groups document types for the first capture tip: 1 place the document, 6 open it, 13 hold it horizontally, 0 not capturable.
package capture;

import documents.DocumentType;

public final class DocumentTypeMap {
    public static final int[] DOCUMENT_TYPE_CASES = new int[DocumentType.values().length];

    static {
        for (DocumentType type : DocumentType.values()) {
            String name = type.name();
            DOCUMENT_TYPE_CASES[type.ordinal()] = name.startsWith("LIVENESS") ? 0 : name.startsWith("CNH") ? 6
                    : name.startsWith("CRLV") || name.startsWith("CRV") ? 13 : 1;
        }
    }
}
