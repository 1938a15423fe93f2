// Lazy lookups of the manual capture screen: 0 overlay, 1 camera, 2 shutter, 3 toolbar, 4 its view model.
package components

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.document.ui.BitmapProcessorImpl
import app.document.ui.CapturedDocumentUploader
import app.document.ui.DocumentViewModelFactory
import co.galtalor.sdk.R
import co.galtalor.sdk.documents.physical.presentation.manual.views.ManualDocumentCaptureActivity
import common.RepositoryFactory
import kotlinx.coroutines.Dispatchers

/**
 * Each instance answers one index, so the activity can hold one lazy per view; every index above 3
 * gives the view model.
 */
class ViewLookup(private val activity: ManualDocumentCaptureActivity, private val index: Int) : () -> Any? {
    /**
     * The view model branch reads documentType!!, so it throws if the activity has no document
     * type then; after recreation ViewModelProvider returns the existing ManualCaptureViewModel,
     * and the new factory is not used.
     */
    override fun invoke(): Any? = when (index) {
        0 -> activity.findViewById<View>(R.id.manual_capture_overlay)
        1 -> activity.findViewById<View>(R.id.manual_capture_camera_view)
        2 -> activity.findViewById<View>(R.id.manual_capture_shutter)
        3 -> activity.findViewById<View>(R.id.manual_capture_toolbar)
        else -> ViewModelProvider(
            activity,
            DocumentViewModelFactory(
                activity,
                BitmapProcessorImpl(),
                CapturedDocumentUploader(RepositoryFactory.create(activity, Dispatchers.IO)),
                DocumentSelection(activity.documentType!!),
                Dispatchers.IO,
            ),
        )[ManualCaptureViewModel::class.java]
    }
}
