// The chosen digital document file: Uri, display name, size in bytes and document type.
package app.document.ui

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import documents.DocumentType

/**
 * Every field is nullable, since from() leaves name and size null when the provider returns no
 * row.
 */
class DigitalDocumentItem(
    val uri: Uri?,
    val fileName: String?,
    val size: Int?,
    val documentType: DocumentType?,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order (uri, name, size, type) must match the read order in createFromParcel.
     * writeValue lets a null size or type survive the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeString(fileName)
        dest.writeValue(size)
        // The ordinal is stored, so reordering the DocumentType constants changes which type is
        // read back.
        dest.writeValue(documentType?.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DigitalDocumentItem> {
            override fun createFromParcel(source: Parcel) = DigitalDocumentItem(
                source.readParcelable(Uri::class.java.classLoader),
                source.readString(),
                source.readValue(null) as Int?,
                (source.readValue(null) as Int?)?.let { DocumentType.values()[it] },
            )

            override fun newArray(size: Int) = arrayOfNulls<DigitalDocumentItem>(size)
        }

        @JvmStatic
        fun from(context: Context, uri: Uri, documentType: DocumentType?): DigitalDocumentItem {
            var name: String? = null
            var size: Int? = null
            // query can return null, which leaves name and size null. use closes the cursor either
            // way.
            context.contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the provider's row
                    // has no such column.
                    name = it.getString(it.getColumnIndexOrThrow("_display_name"))
                    size = it.getInt(it.getColumnIndexOrThrow("_size"))
                }
            }
            return DigitalDocumentItem(uri, name, size, documentType)
        }
    }
}
