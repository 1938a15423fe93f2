// True for queued document payloads, which a new document replaces.
package app.document.ui

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload

object DocumentRemovalFilter : (GaltalorPayload) -> Boolean {
    override fun invoke(payload: GaltalorPayload) = payload.category == GaltalorPayload.Category.DOCUMENT
}
