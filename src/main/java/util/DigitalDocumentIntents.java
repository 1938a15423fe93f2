// Intent that opens the digital document upload (PDF picker first) for one document type of the flow manager.
package util;

import android.content.Context;
import android.content.Intent;

import capture.DocumentSource;
import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity;
import documents.DocumentType;
import flow.CallType;
import flow.Flow;

public final class DigitalDocumentIntents {
    public static Intent create(Context context, DocumentType documentType) {
        return new Intent(context, DigitalDocumentUploadActivity.class)
                .putExtra("flow", Flow.DOC)
                .putExtra("call_type", CallType.INDIVIDUAL.ordinal())
                .putExtra("document_type", documentType.ordinal())
                .putExtra("input_type", DocumentSource.DIGITAL.ordinal());
    }
}
