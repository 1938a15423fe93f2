package app.document.ui

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Response

class DocumentFileUploader(
    private val apiService: DocumentRepository,
    private val mediaTypeValue: String,
    private val documentToken: String,
    private val documentFile: File
) {

    suspend fun upload(): UploadResult {
        val apiCallExecutor = apiService.apiCallExecutor
        // The whole file is read into memory, and readBytes throws if the file cannot be read.
        // toMediaTypeOrNull returns null for a malformed type string.
        val fileRequestBody = RequestBody.create(
            mediaTypeValue.toMediaTypeOrNull(),
            documentFile.readBytes()
        )
        val response = apiCallExecutor.execute {
            apiCallExecutor.uploadDocument(mediaTypeValue, documentToken, fileRequestBody)
        } as Response<*>
        val code = response.code()
        val errorBody = response.errorBody()?.string()
        return UploadResult(errorBody, code)
    }
}
