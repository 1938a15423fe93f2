// Stores a captured picture's bytes in the repository's local data source under its document type.
package app.document.ui

import documents.DocumentType

class CapturedDocumentUploader(private val repository: DocumentRepository) {
    fun upload(bytes: ByteArray, type: DocumentType) = repository.dataSource.save(bytes, type)
}
