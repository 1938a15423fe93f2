package app.document.ui

import documents.DocumentType

/** Deletes the stored images of the given document types. */
class DeleteLocalFileUseCase(@JvmField val repository: DocumentRepository) {
    operator fun invoke(types: List<DocumentType>): Boolean = repository.dataSource.delete(types)
}
