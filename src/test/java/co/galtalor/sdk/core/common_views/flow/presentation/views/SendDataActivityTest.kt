/*
 * Tests the screen that sends queued payloads to the backend and returns the resulting token.
 * serve starts a BackendServer on the given port with key k, points SdkConfig at it, and installs
 * and starts the SDK. The static PayloadStore.SHARED queue is cleared before and after each test.
 * The first test uploads an image and queues its key before opening the screen. The second opens
 * the screen against a closed port, then starts the server on that same port and retries.
 */
package co.galtalor.sdk.core.common_views.flow.presentation.views

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.widget.doAfterTextChanged
import app.document.ui.GaltalorDocumentStep
import app.document.ui.ImageUploader
import app.document.ui.PayloadStore
import app.document.ui.SaveFileKeyUseCase
import app.document.ui.SdkConfig
import app.document.ui.SdkStartup
import capture.DocumentSource
import co.galtalor.sdk.R
import common.RepositoryFactory
import documents.BehaviorItem
import documents.DocumentType
import flow.Flow
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdkbackend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SendDataActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Nullable because the second test opens the screen before any server exists.
     */
    private var server: BackendServer? = null

    @Before
    fun clear() = PayloadStore.SHARED.payloads.clear()

    @After
    fun stop() {
        server?.stop()
        SdkConfig.baseUrl = ""
        PayloadStore.SHARED.payloads.clear()
    }

    private fun serve(port: Int) {
        server = BackendServer.start(port, "k")
        SdkConfig.baseUrl = server!!.baseUrl()
        SdkStartup.install(app, "k", 0)
        runBlocking { SdkStartup.start(app) }
    }

    private fun open(flow: Flow) = Robolectric.buildActivity(
        SendDataActivity::class.java,
        Intent().putExtra("send_flow", flow).putExtra("send_doc_type", GaltalorDocumentStep.RG)
            .putExtra("behavior_items", BehaviorItem("origem", "app")),
    ).setup().get()

    /**
     * Drains the main looper and polls up to 500 times at 20 ms for the message view to show the
     * given string. It returns quietly on timeout and leaves the failure to the next assertion.
     */
    private fun waitFor(a: SendDataActivity, text: Int) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (a.binding.messageView.text.toString() == a.getString(text)) return
            Thread.sleep(20)
        }
    }

    @Test
    fun sendsTheQueuedPayloadsAndReturns120WithTheToken() {
        serve(0)
        val repository = RepositoryFactory.create(app, Dispatchers.IO)
        repository.dataSource.save(byteArrayOf(1, 2, 3), DocumentType.RG_FRONT)
        // Uploads three bytes as the RG front and queues the returned key as a printed document.
        // The submission must then carry that key as the first payload's fileKey.
        val key = runBlocking { ImageUploader(repository).upload(DocumentType.RG_FRONT, "image/jpeg") }
        SaveFileKeyUseCase(repository).invoke(DocumentType.RG_FRONT, DocumentSource.PRINTED, key)

        val a = open(Flow.DOC)
        waitFor(a, R.string.send_successfully)
        assertEquals(View.VISIBLE, a.binding.successView.visibility)
        assertTrue(a.isFinishing)
        assertEquals(120, shadowOf(a).resultCode)
        val token = shadowOf(a).resultIntent.getStringExtra("galtalor_token")
        val sent = server!!.submissions()[token]!!
        assertEquals(key, sent.getAsJsonArray("payloads")[0].asJsonObject["fileKey"].asString)
        // steps holds the document step that was passed as send_doc_type.
        assertEquals("[\"RG\"]", sent["steps"].toString())
        assertEquals("origem", sent["behaviorItem"].asJsonObject["name"].asString)
    }

    @Test
    fun unreachableBackendShowsTheErrorAndRetrySends() {
        // Binds port 0 to get a free port and closes it at once. Nothing listens there until serve
        // reuses the same port.
        val port = ServerSocket(0).use { it.localPort }
        SdkConfig.baseUrl = "http://127.0.0.1:$port/"
        SdkStartup.install(app, "k", 0)
        val a = open(Flow.LIVENESS)
        waitFor(a, R.string.error_failure)
        assertEquals(a.getString(R.string.error_failure), a.binding.messageView.text.toString())
        assertFalse(a.isFinishing)

        serve(port)
        val shown = mutableListOf<String>()
        // The listener is added after the failure, so only the texts set by the retry are
        // recorded: sending, then success.
        a.binding.messageView.doAfterTextChanged { shown.add(it.toString()) }
        a.binding.retryButton.performClick()
        waitFor(a, R.string.send_successfully)
        assertEquals(listOf(R.string.send_step_sending, R.string.send_successfully).map { a.getString(it) }, shown)
        assertEquals(120, shadowOf(a).resultCode)
        // The LIVENESS flow submits a LIVENESS step rather than the document step.
        assertEquals("[\"LIVENESS\"]", server!!.submissions().values.single()["steps"].toString())
    }
}
