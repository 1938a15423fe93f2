// Name the automatic capture screen uses for DocumentTypeMapper.fromIntent.
package capture;

import android.content.Intent;

import app.document.ui.DocumentTypeMapper;
import documents.DocumentType;

public final class DocumentIntents {
    private DocumentIntents() {
    }

    public static DocumentType getDocumentType(Intent intent) {
        return DocumentTypeMapper.fromIntent(intent);
    }
}
