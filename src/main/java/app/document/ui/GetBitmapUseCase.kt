package app.document.ui

/** Access to the stored document images, through the repository's data source. */
class GetBitmapUseCase(@JvmField val repository: DocumentRepository)
