package co.galtalor.sdk.core.send_files.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by JSON key. A missing key can leave null despite the non-null type.
 */
data class ProviderUrlResponse(
    @SerializedName("uploadUri")
    val uploadUri: String,

    @SerializedName("tempUri")
    val tempUri: String
)
