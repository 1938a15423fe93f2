package app.document.ui

/** Typification of an uploaded document, through the repository's typifyDocument. */
class TypifyDocumentUseCase(@JvmField val repository: DocumentRepository)
