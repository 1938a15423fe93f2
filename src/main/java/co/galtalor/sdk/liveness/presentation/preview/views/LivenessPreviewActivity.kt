/*
 * Shows a stored liveness capture, uploads up to ten captures from the liveness folder, and lets
 * the user retake or continue. onCreate builds LivenessUploadViewModel through a factory that
 * gives the upload and key-saving use cases one repository, then starts an upload only on a fresh
 * start. upload sets progress fields on the view model, then, in the view model's scope, sends the
 * files, stores the returned keys as serious or smile frames and publishes SUCCESS or ERROR on
 * state. The state observer sets the button and message, and the next button leaves once completed
 * is set, or else uploads again.
 */
package co.galtalor.sdk.liveness.presentation.preview.views

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.document.ui.BaseDocumentActivity
import app.document.ui.GaltalorActivityLivenessPreviewBinding
import app.document.ui.GaltalorActivityLivenessPreviewBindingInflater
import app.document.ui.GetFilesUseCase
import app.document.ui.LivenessCoroutine
import app.document.ui.LivenessSession
import app.document.ui.LivenessUploadViewModel
import app.document.ui.SaveFileKeyUseCase
import app.document.ui.UploadLivenessFilesToProviderUseCase
import app.document.ui.UploadState
import app.upload.model.UploadStatus
import co.galtalor.sdk.R
import common.RepositoryFactory
import documents.DocumentType
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shows the liveness capture, uploads the saved captures and answers 8 (continue) or 0 (retake) to the capture screen. */
class LivenessPreviewActivity : BaseDocumentActivity<GaltalorActivityLivenessPreviewBinding>(
    GaltalorActivityLivenessPreviewBindingInflater.INSTANCE as (LayoutInflater) -> GaltalorActivityLivenessPreviewBinding,
) {
    private lateinit var viewModel: LivenessUploadViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateBinding()
        setupTheme()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.liveness_preview_title)
        // takeLast(10) keeps at most the last ten files the use case lists; with fewer all are
        // kept, and with none the preview stays empty and upload gets an empty list.
        val files = GetFilesUseCase(File(filesDir, "liveness"))().takeLast(10)
        val repository = RepositoryFactory.create(this, Dispatchers.IO)
        // A factory is needed because LivenessUploadViewModel takes constructor arguments;
        // ViewModelProvider calls it only when no instance is retained, so after recreation the
        // existing view model, with its completed flag, is reused.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                LivenessUploadViewModel(UploadLivenessFilesToProviderUseCase(repository), SaveFileKeyUseCase(repository)) as T
        })[LivenessUploadViewModel::class.java]
        // If the bytes are not a decodable image, decodeByteArray returns null and the image view
        // is left without a bitmap.
        files.firstOrNull()?.readBytes()?.let { binding.facialImage.setImageBitmap(BitmapFactory.decodeByteArray(it, 0, it.size)) }
        binding.tutorialPage.titleView.setText(R.string.liveness_preview_title)
        (binding.tutorialPage.content as? TextView)?.setText(R.string.liveness_preview_subtitle)
        binding.retakeButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        binding.nextStepButton.setOnClickListener {
            // completed is set only on a successful upload, so a press after an error retries with
            // the same files instead of leaving.
            if (viewModel.completed) {
                setResult(8)
                finish()
            } else {
                upload(files)
            }
        }
        viewModel.state.observe(this) { state ->
            binding.nextStepButton.isEnabled = state != UploadState.LOADING
            binding.tvContextualMessage.setText(
                when (state) {
                    UploadState.SUCCESS -> R.string.liveness_preview_sent
                    UploadState.ERROR -> R.string.liveness_preview_error
                    else -> R.string.liveness_preview_sending
                }
            )
        }
        // After recreation the retained view model keeps its state, and LiveData redelivers the
        // last state to the new observer, so no second upload is started.
        if (savedInstanceState == null) {
            upload(files)
        }
    }

    private fun upload(files: List<File>) {
        // Local copy so the coroutine works on this view model instance rather than reading the
        // lateinit property later.
        val viewModel = viewModel
        viewModel.state.value = UploadState.LOADING
        viewModel.status = UploadStatus.IN_PROGRESS
        // items and total are replaced with this batch so progress describes only the current
        // attempt; position is then updated by the use case's callback.
        viewModel.items.clear()
        viewModel.items.addAll(files)
        viewModel.total = files.size
        viewModel.viewModelScope.launch {
            runCatching {
                val keys = viewModel.uploadLivenessFilesToProviderUseCase(files) { viewModel.position = it }
                // All keys but the last two are serious frames and the last two are smile frames;
                // with 10 files and 10 keys serious is 8, so keys 0-7 go to LIVENESS_FRAME_SERIOUS
                // and 8-9 to LIVENESS_FRAME_SMILE, and with 2 or fewer files serious is 0 so every
                // key is a smile frame.
                val serious = maxOf(0, files.size - 2)
                viewModel.saveFileKeyUseCase.addLivenessFiles(keys.take(serious), DocumentType.LIVENESS_FRAME_SERIOUS)
                viewModel.saveFileKeyUseCase.addLivenessFiles(keys.drop(serious), DocumentType.LIVENESS_FRAME_SMILE)
                // Started in the same scope with a LivenessSession on the upload use case's
                // repository; nothing joins it, so onSuccess does not wait for it to complete.
                launch(block = LivenessCoroutine(LivenessSession(viewModel.uploadLivenessFilesToProviderUseCase.repository), null, 1) as suspend CoroutineScope.() -> Unit)
                keys
            }.onSuccess { keys ->
                viewModel.result.value = keys
                // Set before SUCCESS is published, so once the sent message shows, a press on the
                // next button finishes instead of uploading again.
                viewModel.completed = true
                viewModel.status = UploadStatus.DONE
                viewModel.state.value = UploadState.SUCCESS
            }.onFailure { error ->
                viewModel.events.value = error
                viewModel.status = UploadStatus.FAILED
                viewModel.state.value = UploadState.ERROR
            }
        }
    }
}
