package co.galtalor.sdk.core.send_files.domain.entities

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so a response lacking either key still parses.
 */
data class GaltalorFileUploadResponse(
    @SerializedName("url")
    val url: String?,

    @SerializedName("fileKey")
    val fileKey: String?
)
