package app.document.ui

/** Document section of the SDK properties body. */
class DocumentConfig
