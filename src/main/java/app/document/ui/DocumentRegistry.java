// Documents registered during a multi-step verification, as (DocumentType, DocumentSource) pairs.
package app.document.ui;

import java.util.ArrayList;

public final class DocumentRegistry {
    public static final ArrayList documents = new ArrayList();
}
