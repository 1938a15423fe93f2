// Name the manual capture and preview screens use for DocumentTypeMapper.fromIntent.
package components;

import android.content.Intent;

import app.document.ui.DocumentTypeMapper;
import documents.DocumentType;

public final class DocumentIntents {
    private DocumentIntents() {
    }

    public static DocumentType documentType(Intent intent) {
        return DocumentTypeMapper.fromIntent(intent);
    }
}
