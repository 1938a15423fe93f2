// True for a queued payload with the given sub-category and tag (an older capture of the same kind).
package app.document.ui

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload

class MatchingPayloadFilter(
    private val subCategory: GaltalorPayload.SubCategory,
    private val tag: GaltalorPayload.Tag,
) : (GaltalorPayload) -> Boolean {
    override fun invoke(payload: GaltalorPayload) = payload.subCategory == subCategory && payload.tag == tag
}
