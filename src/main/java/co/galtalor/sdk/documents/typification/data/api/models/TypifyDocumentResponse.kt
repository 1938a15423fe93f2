/*
 * Gson-mapped typification reply; each field binds to the JSON key of the same name through
 * SerializedName.
 */
package co.galtalor.sdk.documents.typification.data.api.models

import com.google.gson.annotations.SerializedName

data class TypifyDocumentResponse(
    @SerializedName("isValid")
    val isValid: Boolean,
    @SerializedName("subCategory")
    val subCategory: String,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("result")
    val result: String,
)
