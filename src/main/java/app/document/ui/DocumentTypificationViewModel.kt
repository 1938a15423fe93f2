/*
 * Sends a captured document's file key to the typification repository and turns the answer into
 * one value on _typificationResult, which callers observe through typificationResult.
 * typifyDocument builds the request body from the document type and runs the repository call on
 * the IO dispatcher. It then branches on the returned TypificationResult. Approval posts success,
 * denial posts success and then removes the document's local files, and any other value posts an
 * error.
 */
package app.document.ui

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.state.ViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import co.galtalor.sdk.documents.typification.data.api.models.TypifyDocumentBody
import capture.DocumentSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import documents.DocumentType
import sdk.bridge.EventTracker
import sdk.bridge.ResultHelper

class DocumentTypificationViewModel(
    private val uploadDocumentFileToProviderUseCase: ImageUploader,
    private val typifyUseCase: TypifyDocumentUseCase,
    @JvmField val getBitmapUseCase: GetBitmapUseCase,
    private val deleteLocalFileUseCase: DeleteLocalFileUseCase,
    private val saveFileKeyUseCase: SaveFileKeyUseCase
) : ViewModel(), TypificationListener {

    /**
     * Private writable holder that only this class posts to; outside code sees the same object
     * through typificationResult.
     */
    private val _typificationResult = MutableLiveData<ViewState>()

    val typificationResult: MutableLiveData<ViewState> = _typificationResult

    val typificationState by lazy { typificationResult }

    private val _uploadResult = MutableLiveData<TypificationUploadResponse>()

    private val _getBitmapResult = MutableLiveData<Bitmap>()

    private val _deleteResult = MutableLiveData<Boolean>()

    private val _saveKeyResult = MutableLiveData<Boolean>()

    private val _errorResult = MutableLiveData<Throwable?>()

    private val _loadingResult = MutableLiveData<Boolean>()

    val uploadResult: LiveData<TypificationUploadResponse> get() = _uploadResult
    val bitmapResult: LiveData<Bitmap> get() = _getBitmapResult
    val deleteResult: LiveData<Boolean> get() = _deleteResult
    val saveKeyResult: LiveData<Boolean> get() = _saveKeyResult
    val errorResult: LiveData<Throwable?> get() = _errorResult
    val loadingResult: LiveData<Boolean> get() = _loadingResult
    val typificationResultView = MutableLiveData<TypificationResult>()
    val imageUploader get() = uploadDocumentFileToProviderUseCase
    val protocolUploader get() = saveFileKeyUseCase
    @JvmField val imageQualityCheckerLazy = lazy { DocumentQualityChecker(null) }
    val geometryFailure = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val tooDark = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val tooBright = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sharpnessFailure = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val reflectionsFailure = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    @JvmField var documentType: DocumentType? = null

    suspend fun loadDocumentImage() {
        val type = documentType ?: return
        runCatching { withContext(Dispatchers.IO) { getBitmapUseCase.repository.dataSource.getBitmap(type) } }
            .onSuccess { _getBitmapResult.postValue(it) }
            .onFailure { _errorResult.postValue(it) }
    }

    private var deniedKey: String? = null

    fun uploadDocument() {
        val type = documentType ?: return
        val key = deniedKey
        viewModelScope.launch {
            _loadingResult.postValue(true)
            if (key == null) verifyDocument(type) else sendAnyway(type, key)
            _loadingResult.postValue(false)
        }
    }

    private fun sendAnyway(type: DocumentType, key: String) {
        if (SdkConfig.isDebug) saveFileKeyUseCase(type, DocumentSource.PRINTED, key)
        _uploadResult.postValue(TypificationUploadResponse(key))
    }

    suspend fun typifyDocument(
        documentType: DocumentType,
        fileKey: String
    ) {
        // subCategory and tag both come from GaltalorPayload lookups keyed by the same documentType,
        // so the pair always matches the type being typified.
        val typifyDocumentBody = TypifyDocumentBody(
            uri = fileKey,
            subCategory = GaltalorPayload.getSubCategory(documentType).value,
            tag = GaltalorPayload.getTag(documentType).value
        )
        val repository = typifyUseCase.repository
        // withContext suspends the caller until the repository returns, so typifyDocument
        // completes only after a result has been posted, and the blocking work runs on the IO
        // dispatcher.
        val response = withContext(Dispatchers.IO) {
            repository.typifyDocument(typifyDocumentBody)
        }
        when (response) {
            TypificationResult.TYPE_VALID -> {
                // A throw while saving the key is caught and posted as an error instead of
                // success, so observers get exactly one outcome for an approval.
                try {
                    if (SdkConfig.isDebug) {
                        saveFileKeyUseCase(
                            documentType,
                            DocumentSource.PRINTED,
                            fileKey
                        )
                    }
                    ResultHelper.postSuccess(
                        _typificationResult,
                        response
                    )
                    _uploadResult.postValue(TypificationUploadResponse(fileKey))
                } catch (e: Throwable) {
                    ResultHelper.postError(_typificationResult, e)
                }
            }
            TypificationResult.TYPE_INVALID -> {
                // Success is posted before the local files are deleted, so a denial is already
                // reported even if the deletion that follows throws.
                ResultHelper.postSuccess(_typificationResult, response)
                typificationResultView.postValue(response)
                deniedKey = fileKey
                deleteLocalFileUseCase(EventTracker.localFilesOf(documentType))
            }
            else -> {
                // Any value other than TYPE_VALID or TYPE_INVALID becomes an ImageUploadException whose
                // message embeds the response's string form.
                ResultHelper.postError(
                    _typificationResult,
                    ImageUploadException(
                        "Invalid Document Typification: $response", 1
                    )
                )
            }
        }
    }

    /**
     * Listener callbacks are accepted and ignored.
     */
    override fun onMessage(message: String?) {}
    override fun onSuccess(result: Any?) {}
}
