/*
 * Maps a document type to its payload subcategory's string value.
 */
package app.document.ui

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import documents.DocumentType

fun DocumentType.toTypification(): String = GaltalorPayload.getSubCategory(this).value
