package co.galtalor.sdk.documents.typification.domain.entities

/**
 * Equality and hashCode compare both fileKey and documentType.
 */
data class GaltalorValidateDocumentData (
    /**
     * Key of the file
     */
    val fileKey: String,

    /**
     * Type of document being sent
     */
    val documentType: String
)
