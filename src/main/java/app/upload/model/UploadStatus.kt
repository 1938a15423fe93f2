package app.upload.model

/** Outcome of the last liveness upload attempt. */
enum class UploadStatus { IN_PROGRESS, DONE, FAILED }
