// Intent that opens the front/back side selector for a document step.
package util;

import android.content.Context;
import android.content.Intent;

import app.document.ui.GaltalorDocumentStep;
import co.galtalor.sdk.core.common_views.flow.presentation.views.DocumentSideSelectorActivity;
import flow.Flow;

public final class DocumentCaptureIntents {
    public static Intent create(Context context, GaltalorDocumentStep step, Flow flow) {
        return new Intent(context, DocumentSideSelectorActivity.class).putExtra("DOC", step).putExtra("flow", flow);
    }
}
