package app.document.ui

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Uploads the saved liveness captures to the provider's URLs and returns their keys in order. */
internal class UploadLivenessFilesToProviderUseCase(@JvmField val repository: DocumentRepository) {
    suspend operator fun invoke(files: List<File>, onProgress: (Int) -> Unit): List<String> {
        val urls = repository.apiClient.providerUrls(files.size, "image/jpeg").urls
        return files.mapIndexed { index, file ->
            val bytes = withContext(Dispatchers.IO) { file.readBytes() }
            UrlUploadCall(repository, urls[index].uploadUri, ByteUploadRequest(bytes, "image/jpeg")).call()
            onProgress(index + 1)
            urls[index].tempUri
        }
    }
}
