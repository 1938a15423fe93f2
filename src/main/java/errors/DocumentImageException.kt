package errors

/** No stored image could be read for a document type. */
class DocumentImageException(message: String) : RuntimeException(message)
