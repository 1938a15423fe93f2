package co.galtalor.sdk.core.send_files.data.api.models

import com.google.gson.annotations.SerializedName

/**
 * One provider name covers every upload/temp URI pair in urls.
 */
data class ProviderUrlsRootResponse(
    @SerializedName("urls")
    val urls: List<ProviderUrlResponse>,

    @SerializedName("provider")
    val provider: String
)
