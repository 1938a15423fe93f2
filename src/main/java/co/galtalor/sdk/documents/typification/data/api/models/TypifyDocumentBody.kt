/*
 * Request body carrying a document URI, subcategory and tag for typification.
 */
package co.galtalor.sdk.documents.typification.data.api.models

data class TypifyDocumentBody (
    val uri: String,
    val subCategory: String,
    val tag: String
)
