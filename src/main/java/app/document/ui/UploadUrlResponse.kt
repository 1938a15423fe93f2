package app.document.ui

/** Upload URLs with the file keys they store under. */
data class UploadUrlResponse(val urls: List<UploadUrl>)
