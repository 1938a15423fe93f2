/*
 * Builds view models for four screens, choosing how to build them from the constructor that was
 * used. Each constructor stores its dependencies in untyped fields and records a kind number.
 * create switches on that number. For kinds 0, 1 and 2 it passes the stored values to a public
 * constructor found by reflection, and for kind 3 it builds DocumentTypificationViewModel
 * directly. Only kind 2 hands over the saved state handle.
 */
package app.document.ui

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import co.galtalor.sdk.core.common_views.flow.presentation.views.DocumentSideSelectorActivity
import co.galtalor.sdk.documents.physical.presentation.manual.views.ManualDocumentCaptureActivity
import co.galtalor.sdk.documents.physical.presentation.preview.view.DocumentPreviewActivity
import components.DocumentSelection as CaptureConfig
import kotlinx.coroutines.CoroutineDispatcher

class DocumentViewModelFactory : AbstractSavedStateViewModelFactory {
    private val dependencyA: Any
    private val dependencyB: Any
    private val dependencyC: Any
    private val dependencyD: Any
    /**
     * 0 is manual capture, 1 the digital upload fragment, 2 the side selector and 3 the preview;
     * the value is fixed at construction and read only by create.
     */
    private val factoryKind: Int
    /**
     * Set only by the preview constructor; it stays null for the other kinds.
     */
    private var dependencyE: Any? = null

    constructor(
        activity: ManualDocumentCaptureActivity,
        dependencyA: BitmapProcessorImpl,
        dependencyB: CapturedDocumentUploader,
        dependencyC: CaptureConfig,
        dependencyD: CoroutineDispatcher
    ) : super(activity, null) {
        factoryKind = 0
        this.dependencyA = dependencyA
        this.dependencyB = dependencyB
        this.dependencyC = dependencyC
        this.dependencyD = dependencyD
    }

    constructor(
        owner: DigitalDocumentUploadFragment,
        dependencyA: DocumentRepository,
        dependencyB: UploadSettings,
        dependencyC: UploadSession,
        dependencyD: UploadMetrics
    ) : super(owner, null) {
        factoryKind = 1
        this.dependencyA = dependencyA
        this.dependencyB = dependencyB
        this.dependencyC = dependencyC
        this.dependencyD = dependencyD
    }

    constructor(
        activity: DocumentSideSelectorActivity,
        step: GaltalorDocumentStep,
        getBitmapUseCase: GetBitmapUseCase
    ) : super(activity, null) {
        factoryKind = 2
        this.dependencyA = step
        this.dependencyB = getBitmapUseCase
        // Unit fills the slots this kind does not use, so the non-null fields are always assigned.
        this.dependencyC = Unit
        this.dependencyD = Unit
    }

    constructor(
        activity: DocumentPreviewActivity,
        dependencyA: ImageUploader,
        dependencyB: TypifyDocumentUseCase,
        dependencyC: GetBitmapUseCase,
        dependencyD: DeleteLocalFileUseCase,
        dependencyE: SaveFileKeyUseCase
    ) : super(activity, null) {
        factoryKind = 3
        this.dependencyA = dependencyA
        this.dependencyB = dependencyB
        this.dependencyC = dependencyC
        this.dependencyD = dependencyD
        this.dependencyE = dependencyE
    }

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The else branch handles kind 1, the only remaining value a constructor can set.
        return when (factoryKind) {
            // The lookup needs a public constructor with exactly these parameter types in this
            // order, or it throws NoSuchMethodException. It matches on declared types, so the
            // stored BitmapProcessorImpl is accepted as a BitmapProcessor.
            0 -> (modelClass.getConstructor(
                BitmapProcessor::class.java,
                CapturedDocumentUploader::class.java,
                CaptureConfig::class.java,
                CoroutineDispatcher::class.java
            )).newInstance(dependencyA, dependencyB, dependencyC, dependencyD) as T
            // The saved state handle comes from create's argument, not from a stored field.
            2 -> modelClass.getConstructor(
                GaltalorDocumentStep::class.java,
                GetBitmapUseCase::class.java,
                SavedStateHandle::class.java
            ).newInstance(dependencyA, dependencyB, handle)
            // modelClass is not consulted here, so a DocumentTypificationViewModel is returned
            // whatever class was requested.
            3 -> DocumentTypificationViewModel(
                dependencyA as ImageUploader,
                dependencyB as TypifyDocumentUseCase,
                dependencyC as GetBitmapUseCase,
                dependencyD as DeleteLocalFileUseCase,
                dependencyE as SaveFileKeyUseCase
            ) as T
            else -> (modelClass.getConstructor(
                DocumentSource::class.java,
                UploadSettings::class.java,
                UploadSession::class.java,
                UploadMetrics::class.java
            )).newInstance(dependencyA, dependencyB, dependencyC, dependencyD) as T
        }
    }
}
