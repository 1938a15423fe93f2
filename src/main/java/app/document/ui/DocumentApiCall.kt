/*
 * Picks one suspend service call by integer kind and sends the client's token with a payload cast
 * to that call's body type.
 */
package app.document.ui

import co.galtalor.sdk.core.send_files.domain.entities.GaltalorFileUploadData
import co.galtalor.sdk.documents.typification.data.api.models.TypifyDocumentBody
import co.galtalor.sdk.documents.typification.domain.entities.GaltalorValidateDocumentData

internal class DocumentApiCall(
    private val kind: Int,
    private val api: ApiClient,
    private val payload: Any,
) {
    constructor(api: ApiClient, payload: Any) : this(
        when (payload) {
            is GaltalorFileUploadData -> 0
            is GaltalorValidateDocumentData -> 1
            else -> 2
        },
        api,
        payload,
    )

    suspend fun call(): Any {
        // Kind 0 uploads, 1 validates and yields Unit, and any other kind typifies; a mismatched
        // payload throws ClassCastException.
        return when (kind) {
            0 -> api.uploadService.fileUpload(api.token, payload as GaltalorFileUploadData)
            1 -> {
                api.uploadService.validateDocument(api.token, payload as GaltalorValidateDocumentData)
                Unit
            }
            else -> api.typifyService.typifyDocument(api.token, payload as TypifyDocumentBody)
        }
    }
}
