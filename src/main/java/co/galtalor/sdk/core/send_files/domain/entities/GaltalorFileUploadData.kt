package co.galtalor.sdk.core.send_files.domain.entities

/**
 * size is carried as text, and uploadName may be null.
 */
data class GaltalorFileUploadData(
    val size: String,
    val mimeType: String,
    val uploadName: String?
)
