// An approved document's upload: the file key the backend typified.
package app.document.ui

data class TypificationUploadResponse(val fileKey: String)
