// One uploaded file as sent to the backend: category, sub-category, side tag and the file key.
package co.galtalor.sdk.core.send_files.data.api.models

import android.os.Parcel
import android.os.Parcelable
import capture.DocumentSource
import documents.DocumentType

/**
 * Normally built through getDocumentPayload or getLivenessPayload, which derive subCategory and
 * tag from a DocumentType; source is set only for documents, and index only for liveness frames.
 */
data class GaltalorPayload(
    val category: Category,
    val subCategory: SubCategory,
    val tag: Tag,
    val fileKey: String,
    val source: DocumentSource? = null,
    val index: Int = 0,
) : Parcelable {

    enum class Category { DOCUMENT, LIVENESS }

    enum class SubCategory {
        CNH, CRLV, RG, CRNM, RNE, CIN, PROOF_OF_ADDRESS, TYPIFIED, GENERIC, LIVENESS;

        /**
         * The lowercase enum name, e.g. PROOF_OF_ADDRESS gives "proof_of_address".
         */
        val value: String get() = name.lowercase()
    }

    enum class Tag {
        FRONT, BACK, FULL, SERIOUS, SMILE;

        /**
         * The lowercase enum name, e.g. SERIOUS gives "serious".
         */
        val value: String get() = name.lowercase()
    }

    override fun describeContents() = 0

    /**
     * Enums are written by name and the source as a nullable string; the order here must match
     * createFromParcel exactly, because Parcel reads are positional.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category.name)
        dest.writeString(subCategory.name)
        dest.writeString(tag.name)
        dest.writeString(fileKey)
        dest.writeString(source?.name)
        dest.writeInt(index)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GaltalorPayload> {
            // Reads fields in the order they were written; valueOf throws on an unknown name, and
            // a null source string restores a null source.
            override fun createFromParcel(p: Parcel) = GaltalorPayload(
                Category.valueOf(p.readString()!!), SubCategory.valueOf(p.readString()!!), Tag.valueOf(p.readString()!!),
                p.readString()!!, p.readString()?.let { DocumentSource.valueOf(it) }, p.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<GaltalorPayload>(size)
        }

        /**
         * Exhaustive when over DocumentType, so adding a type without a branch stops compiling;
         * the front, back and generic variants of a document share one subcategory.
         */
        fun getSubCategory(type: DocumentType): SubCategory = when (type) {
            DocumentType.CNH -> SubCategory.CNH
            DocumentType.CRLV -> SubCategory.CRLV
            DocumentType.RG_FRONT, DocumentType.RG_BACK, DocumentType.RG_GENERIC -> SubCategory.RG
            DocumentType.CRNM_FRONT, DocumentType.CRNM_BACK, DocumentType.CRNM_GENERIC -> SubCategory.CRNM
            DocumentType.RNE_FRONT, DocumentType.RNE_BACK, DocumentType.RNE_GENERIC -> SubCategory.RNE
            DocumentType.CIN_FRONT, DocumentType.CIN_BACK, DocumentType.CIN_GENERIC -> SubCategory.CIN
            DocumentType.PROOF_OF_ADDRESS_FRONT, DocumentType.PROOF_OF_ADDRESS_BACK, DocumentType.PROOF_OF_ADDRESS -> SubCategory.PROOF_OF_ADDRESS
            DocumentType.TYPIFIED, DocumentType.TYPIFIED_FRONT, DocumentType.TYPIFIED_BACK -> SubCategory.TYPIFIED
            DocumentType.GENERIC_FRONT, DocumentType.GENERIC_BACK, DocumentType.GENERIC -> SubCategory.GENERIC
            DocumentType.LIVENESS_FRAME_SERIOUS, DocumentType.LIVENESS_FRAME_SMILE -> SubCategory.LIVENESS
        }

        /**
         * Checks run in order: the two liveness types first, then the name suffix; e.g. RG_BACK
         * gives BACK, while CNH and PROOF_OF_ADDRESS give FULL.
         */
        fun getTag(type: DocumentType): Tag = when {
            type == DocumentType.LIVENESS_FRAME_SERIOUS -> Tag.SERIOUS
            type == DocumentType.LIVENESS_FRAME_SMILE -> Tag.SMILE
            type.name.endsWith("_FRONT") -> Tag.FRONT
            type.name.endsWith("_BACK") -> Tag.BACK
            else -> Tag.FULL
        }

        /**
         * Document payloads keep index 0.
         */
        fun getDocumentPayload(type: DocumentType, source: DocumentSource, fileKey: String) =
            GaltalorPayload(Category.DOCUMENT, getSubCategory(type), getTag(type), fileKey, source)

        /**
         * Liveness payloads carry no source; index tells apart several frames of the same type.
         */
        fun getLivenessPayload(type: DocumentType, fileKey: String, index: Int) =
            GaltalorPayload(Category.LIVENESS, getSubCategory(type), getTag(type), fileKey, null, index)
    }
}
