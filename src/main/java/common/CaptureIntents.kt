// Intent that opens the capture of one document side: automatic when the SDK allows it, else manual.
package common

import android.content.Context
import android.content.Intent
import app.document.ui.SdkConfig
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity
import co.galtalor.sdk.documents.physical.presentation.manual.views.ManualDocumentCaptureActivity
import documents.DocumentType

object CaptureIntents {
    fun create(context: Context, documentType: DocumentType): Intent =
        Intent(
            context,
            if (SdkConfig.automaticCaptureEnabled) DocumentCaptureActivity::class.java else ManualDocumentCaptureActivity::class.java,
        ).putExtra("document_type", documentType.ordinal)
}
