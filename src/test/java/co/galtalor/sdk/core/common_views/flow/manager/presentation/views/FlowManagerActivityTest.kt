/*
 * Checks the screen that walks through the document, liveness and send stages for the COMPLETE,
 * AUTHENTICATION and LIVENESS flows. open builds the activity from flow, document-step and
 * behavior-item extras. start clicks the start button and returns the intent it launched, and step
 * reads the view model's current stage. Each test answers the launched intent with a result code.
 * It then checks the stage, the enabled step views, the result returned and, on destroy, whether
 * stored liveness frames survive. The static liveness-tutorial flag is read when the test instance
 * is built and written back after each test.
 */
package co.galtalor.sdk.core.common_views.flow.manager.presentation.views

import android.content.Intent
import android.view.View
import app.document.ui.FlowStep
import app.document.ui.GaltalorDocumentStep
import app.document.ui.LocalDataSource
import app.document.ui.ProcessMode
import app.document.ui.TutorialSettings
import co.galtalor.sdk.R
import co.galtalor.sdk.core.common_views.flow.presentation.views.DocumentSideSelectorActivity
import co.galtalor.sdk.core.common_views.flow.presentation.views.SendDataActivity
import co.galtalor.sdk.core.tutorial.presentation.TutorialActivity
import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity
import documents.BehaviorItem
import documents.DocumentType
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FlowManagerActivityTest {
    private val livenessTutorial = TutorialSettings.livenessTutorial

    @After
    fun restore() {
        TutorialSettings.livenessTutorial = livenessTutorial
    }

    private fun open(flow: Flow, step: GaltalorDocumentStep): ActivityController<FlowManagerActivity> =
        Robolectric.buildActivity(
            FlowManagerActivity::class.java,
            Intent().putExtra("flow_type", flow).putExtra("doc_type", step).putExtra("behavior_items", BehaviorItem("origem", "app")),
        ).setup()

    /**
     * Relies on the click having started an activity. When nothing was started, the null result
     * makes the intent access throw.
     */
    private fun start(a: FlowManagerActivity): Intent {
        a.binding.startButton.performClick()
        return shadowOf(a).nextStartedActivityForResult.intent
    }

    private fun step(a: FlowManagerActivity) = a.viewModel!!.stepState.value

    /**
     * Saves two one-byte liveness frames through LocalDataSource, so a test can check whether
     * destroy removes them.
     */
    private fun frames(a: FlowManagerActivity): LocalDataSource {
        val store = LocalDataSource(a)
        store.save(byteArrayOf(1), DocumentType.LIVENESS_FRAME_SERIOUS)
        store.save(byteArrayOf(2), DocumentType.LIVENESS_FRAME_SMILE)
        return store
    }

    @Test
    fun completeFlowRunsDocumentLivenessAndSendThenFinishes() {
        TutorialSettings.livenessTutorial = true
        val c = open(Flow.COMPLETE, GaltalorDocumentStep.RG)
        val a = c.get()
        val b = a.binding
        assertTrue(b.step1.isShown && b.step2.isShown && b.step3.isShown)
        // Only the current stage's view is enabled, and a COMPLETE flow starts at the document
        // stage.
        assertEquals(listOf(true, false, false), listOf(b.step1.isEnabled, b.step2.isEnabled, b.step3.isEnabled))
        assertEquals(a.getString(R.string.flow_title_brief), b.title.text.toString())

        val capture = start(a)
        assertEquals(DocumentSideSelectorActivity::class.java.name, capture.component!!.className)
        // The side selector gets the DOC flow even inside COMPLETE, along with the chosen document
        // step.
        assertEquals(GaltalorDocumentStep.RG, capture.getSerializableExtra("DOC"))
        assertEquals(Flow.DOC, capture.getSerializableExtra("flow"))
        // 140 is the code DocumentSideSelectorActivity returns in the DOC flow once both sides are
        // taken, as its own test shows. Receiving it moves this screen to the liveness stage and
        // retitles it.
        shadowOf(a).receiveResult(capture, 140, null)
        assertEquals(FlowStep.LIVENESS_STEP, step(a))
        assertEquals(listOf(false, true, false), listOf(b.step1.isEnabled, b.step2.isEnabled, b.step3.isEnabled))
        assertEquals(a.getString(R.string.flow_title_step1), b.title.text.toString())

        // With the tutorial flag on, start opens TutorialActivity and passes the liveness intent
        // to it as capture_intent.
        val tutorial = start(a)
        assertEquals(TutorialActivity::class.java.name, tutorial.component!!.className)
        val liveness = tutorial.getParcelableExtra<Intent>("capture_intent")!!
        assertEquals(LivenessActivity::class.java.name, liveness.component!!.className)
        // Result code 8 from the tutorial moves the stage on to sending.
        shadowOf(a).receiveResult(tutorial, 8, null)
        assertEquals(FlowStep.SEND_STEP, step(a))

        val send = start(a)
        assertEquals(SendDataActivity::class.java.name, send.component!!.className)
        assertEquals(Flow.COMPLETE, send.getSerializableExtra("send_flow"))
        assertEquals(GaltalorDocumentStep.RG, send.getSerializableExtra("send_doc_type"))
        assertEquals("origem", send.getParcelableExtra<BehaviorItem>("behavior_items")!!.name)
        val store = frames(a)
        // 120 with a token is the send screen's success result. The flow then reaches COMPLETE,
        // finishes with 111 and hands the same token back.
        shadowOf(a).receiveResult(send, 120, Intent().putExtra("galtalor_token", "tok-1"))
        assertEquals(FlowStep.COMPLETE, step(a))
        assertTrue(a.isFinishing)
        assertEquals(111, shadowOf(a).resultCode)
        assertEquals("tok-1", shadowOf(a).resultIntent.getStringExtra("galtalor_token"))
        c.pause().stop().destroy()
        // In the COMPLETE flow the stored frames survive destroy, unlike the LIVENESS flow in the
        // last test.
        assertTrue(store.fileOf(DocumentType.LIVENESS_FRAME_SMILE).exists())
    }

    @Test
    fun authenticationSkipsLivenessAndDigitalStepsUpload() {
        val a = open(Flow.AUTHENTICATION, GaltalorDocumentStep.CNH).get()
        // AUTHENTICATION hides the liveness stage, and its document stage launches the digital
        // upload screen with the document's ordinal.
        assertEquals(View.GONE, a.binding.step2.visibility)
        val upload = start(a)
        assertEquals(DigitalDocumentUploadActivity::class.java.name, upload.component!!.className)
        assertEquals(DocumentType.CNH.ordinal, upload.getIntExtra("document_type", -1))
        // Result 0 leaves the stage at the document step, and 10 then advances it to sending.
        shadowOf(a).receiveResult(upload, 0, null)
        assertEquals(FlowStep.DOCUMENT_STEP, step(a))
        shadowOf(a).receiveResult(upload, 10, null)
        assertEquals(FlowStep.SEND_STEP, step(a))
        // The send intent carries the AUTHENTICATION flow itself.
        assertEquals(Flow.AUTHENTICATION, start(a).getSerializableExtra("send_flow"))
        assertFalse(a.isFinishing)
    }

    @Test
    fun livenessFlowStartsAtLivenessAndClearsFramesOnDestroy() {
        // With the tutorial off, start launches LivenessActivity directly instead of the tutorial.
        TutorialSettings.livenessTutorial = false
        val c = open(Flow.LIVENESS, GaltalorDocumentStep.RG)
        val a = c.get()
        // LIVENESS hides the document stage and opens at the liveness stage with helper in STEPS
        // mode.
        assertEquals(View.GONE, a.binding.step1.visibility)
        assertEquals(FlowStep.LIVENESS_STEP, step(a))
        assertEquals(ProcessMode.STEPS, a.helper)
        val liveness = start(a)
        assertEquals(LivenessActivity::class.java.name, liveness.component!!.className)
        assertEquals(Flow.LIVENESS, liveness.getSerializableExtra("flow"))
        // Result 8 from liveness switches helper to SEND mode.
        shadowOf(a).receiveResult(liveness, 8, null)
        assertEquals(ProcessMode.SEND, a.helper)
        val store = frames(a)
        // Destroying a LIVENESS flow deletes both stored frames.
        c.pause().stop().destroy()
        assertFalse(store.fileOf(DocumentType.LIVENESS_FRAME_SERIOUS).exists())
        assertFalse(store.fileOf(DocumentType.LIVENESS_FRAME_SMILE).exists())
    }
}
