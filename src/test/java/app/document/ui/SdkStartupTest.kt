/*
 * Drives SDK startup against a local BackendServer and checks both the accepted start and the
 * refused ones. Each test calls serve first. serve points SdkConfig at a fresh server and clears
 * the session id, timestamp and remote configs, so nothing from an earlier test can satisfy the
 * assertions. JUnit builds a new test instance per test, so state captures the static fields
 * before each test, and stop writes them back. The first test goes through the activity's message
 * channel and polls until the reply is done. The second calls SdkStartup.start directly and
 * expects each refusal to leave no session behind.
 */
package app.document.ui

import android.os.Looper
import channels.ChannelCall
import com.selrivan.zareensemijoias.MainActivity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import replies.RecordedResult
import sdkbackend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SdkStartupTest {
    private val state = SdkConfigState()
    private lateinit var server: BackendServer

    /**
     * Port 0 lets the server pick a free port. keys lists the auth keys it is started with, and
     * the second test passes one of them with an @ suffix.
     */
    private fun serve(vararg keys: String) {
        server = BackendServer.start(0, *keys)
        SdkConfig.baseUrl = server.baseUrl()
        SessionIdStore.uuid = null
        SessionIdStore.timestamp = null
        SdkConfig.remoteConfigs = null
    }

    @After
    fun stop() {
        server.stop()
        state.restore()
    }

    @Test
    fun startSecureEnvironmentDownloadsConfigAndRegistersSession() {
        serve("token-local-de-teste")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val reply = RecordedResult()
        activity.binaryMessenger.send(MainActivity.CHANNEL, ChannelCall("startSecureEnvironment", null), reply)
        // Waits up to 500 rounds of 20 ms, about 10 s. Each round drains the main looper so posted
        // work can reach the reply, and the sleep gives any other threads time to progress.
        for (i in 0 until 500) {
            if (reply.isDone) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("success true", reply.toString())
        assertEquals(AuthStatus.AUTHENTICATED, SdkConfig.authStatus)
        // These values come from the config the test server hands out during startup, so they show
        // the download was applied to SdkConfig.
        assertEquals(1.5f, SdkConfig.remoteConfigs!!.docMeanRatio, 0f)
        assertEquals(20000L, SdkConfig.documentFallbackTriggerTime)
        assertEquals(true, SdkConfig.integrity!!.isEnabled)
        val key = SessionIdStore.uuid!!
        assertEquals(activity.packageName, server.sessions()[key]!!.get("packageName").asString)
        // The session key is also the name of the file the server stored, which must mention the
        // native platform.
        assertTrue(File(server.storageDir(), "json/$key").readText().contains("\"native\""))
    }

    @Test
    fun refusedStartsGetTheirStatusAndNoSession() {
        val app = RuntimeEnvironment.getApplication()
        serve("k1", "k2@other.app")
        SdkStartup.install(app, "wrong", 0)
        assertEquals(AuthStatus.INVALID_AUTH_KEY, runBlocking { SdkStartup.start(app) })
        SdkStartup.install(app, "k2", 0)
        assertEquals(AuthStatus.UNAUTHENTICATED, runBlocking { SdkStartup.start(app) })
        // A host under the reserved .invalid domain cannot resolve, so this start fails without
        // reaching the server, and the sessions map stays empty.
        SdkConfig.baseUrl = "http://nohost.invalid/"
        SdkStartup.install(app, "k1", 0)
        assertEquals(AuthStatus.CONNECTION_ERROR, runBlocking { SdkStartup.start(app) })
        assertTrue(server.sessions().isEmpty())
        assertEquals(null, SessionIdStore.uuid)
    }
}
