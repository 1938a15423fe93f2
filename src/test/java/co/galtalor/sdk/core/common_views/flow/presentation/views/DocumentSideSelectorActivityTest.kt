/*
 * Tests the screen that captures a document's front and then its back through
 * DocumentCaptureActivity. Each test opens it with a document step, and optionally a flow, and
 * presses continue through next. It answers each capture intent with a result code, and picture
 * stores a small gray JPEG for a side beforehand. The view model moves from INITIAL to
 * FRONT_PICTURE_TAKEN to BOTH_PICTURES_TAKEN and mirrors the state under STATE_KEY in its
 * saved-state handle. Native graphics mode lets Bitmap.compress produce real JPEG bytes.
 */
package co.galtalor.sdk.core.common_views.flow.presentation.views

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import app.document.ui.GaltalorDocumentStep
import app.document.ui.LocalDataSource
import app.document.ui.PictureState
import app.document.ui.SdkStartup
import app.document.ui.SideState
import co.galtalor.sdk.R
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity
import documents.DocumentType
import flow.Flow
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentSideSelectorActivityTest {
    /**
     * Installs the SDK with a key before each test, and no test here starts it.
     */
    @Before
    fun install() = SdkStartup.install(RuntimeEnvironment.getApplication(), "k", 0)

    private fun open(intent: Intent) = Robolectric.buildActivity(DocumentSideSelectorActivity::class.java, intent).setup().get()

    /**
     * Returns null when the click started nothing, which the tests use to show that continue is
     * blocked.
     */
    private fun next(a: DocumentSideSelectorActivity): Intent? {
        a.binding.continueButton.performClick()
        return shadowOf(a).nextStartedActivityForResult?.intent
    }

    private fun picture(a: Activity, type: DocumentType) {
        // Builds a 64 by 40 gray bitmap, compresses it as JPEG at quality 90 and saves the bytes
        // as the image for type.
        val bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        LocalDataSource(a).save(out.toByteArray(), type)
    }

    @Test
    fun docFlowCapturesFrontThenBackAndReturns140() {
        val a = open(Intent().putExtra("DOC", GaltalorDocumentStep.RG).putExtra("flow", Flow.DOC))
        val b = a.binding
        assertEquals(SideState.ENABLED, b.frontOption.state)
        assertEquals(SideState.DISABLED, b.backOption.state)

        val front = next(a)!!
        assertEquals(DocumentCaptureActivity::class.java.name, front.component!!.className)
        assertEquals(DocumentType.RG_FRONT.ordinal, front.getIntExtra("document_type", -1))
        // While the front capture is pending, continue starts nothing.
        assertNull(next(a))
        picture(a, DocumentType.RG_FRONT)
        // Result 10 with a front image saved counts as a taken front. The state and the saved
        // handle become FRONT_PICTURE_TAKEN, the back option is enabled and a hint appears.
        shadowOf(a).receiveResult(front, 10, null)
        assertEquals(PictureState.FRONT_PICTURE_TAKEN, a.viewModel.state.value)
        assertEquals(PictureState.FRONT_PICTURE_TAKEN, a.viewModel.savedStateHandle.get<PictureState>("STATE_KEY"))
        assertEquals(SideState.ENABLED, b.backOption.state)
        assertEquals(View.VISIBLE, b.hint.visibility)
        assertEquals(a.getString(R.string.selector_doc_file_enabled_btn_test), b.titleView.text.toString())

        val back = next(a)!!
        assertEquals(DocumentType.RG_BACK.ordinal, back.getIntExtra("document_type", -1))
        // Once the back is taken too, the DOC flow finishes with 140.
        shadowOf(a).receiveResult(back, 10, null)
        assertEquals(PictureState.BOTH_PICTURES_TAKEN, a.viewModel.savedStateHandle.get<PictureState>("STATE_KEY"))
        assertTrue(a.isFinishing)
        assertEquals(140, shadowOf(a).resultCode)
    }

    @Test
    fun stepIsRequiredCancelReallowsContinueAndOtherFlowsReturn111() {
        // Without the DOC extra, building the activity fails with this message.
        val failure = runCatching { open(Intent().putExtra("flow", Flow.DOC)) }.exceptionOrNull()
        assertEquals("No document passed!", failure?.message)

        val a = open(Intent().putExtra("DOC", GaltalorDocumentStep.CIN))
        val cancelled = next(a)!!
        assertEquals(DocumentType.CIN_FRONT.ordinal, cancelled.getIntExtra("document_type", -1))
        // A cancelled capture returns the state to INITIAL, so continue launches the front capture
        // again.
        shadowOf(a).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        assertEquals(PictureState.INITIAL, a.viewModel.state.value)
        val front = next(a)!!
        picture(a, DocumentType.CIN_FRONT)
        shadowOf(a).receiveResult(front, 10, null)
        // With no flow extra, completing both sides finishes with 111 instead of the 140 of the
        // DOC flow.
        shadowOf(a).receiveResult(next(a)!!, 10, null)
        assertEquals(111, shadowOf(a).resultCode)
    }

    @Test
    fun frontPictureNotStoredShowsTheError() {
        val a = open(Intent().putExtra("DOC", GaltalorDocumentStep.RNE).putExtra("flow", Flow.DOC))
        // No front image was saved before result 10, so the state becomes ERROR, a dialog shows,
        // continue stays blocked and the activity stays open.
        shadowOf(a).receiveResult(next(a)!!, 10, null)
        assertEquals(PictureState.ERROR, a.viewModel.state.value)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(next(a))
        assertFalse(a.isFinishing)
    }
}
