package app.document.ui

/** Status code and error text of a file upload. */
data class UploadResult(val errorBody: String?, val code: Int)
