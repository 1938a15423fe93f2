/*
 * Robolectric tests for CallbackDispatcher, which is built with a message kind and a callback and
 * then driven through onMessage, send or isInstanceOfAny. Each onMessage reply goes into replies,
 * one entry per call, so the tests read results by call order. The instance-creating kinds are
 * checked against the shared InstanceManagerApi that the registrar wraps. Reference-removal
 * replies are checked through the log lines written under the registrar's tag.
 */
package app.bridge

import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.View
import android.webkit.WebStorage
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import webview.ApiCallback
import webview.ApiCallbackWithString
import webview.ApiHolder
import webview.InstanceManagerApi
import webview.InstanceManagerHolder
import webview.ProxyApiRegistrar
import webview.SslErrorType
import webview.StorageApiHolder

@RunWith(RobolectricTestRunner::class)
class WebviewMessagesTest {
    private val manager = InstanceManagerApi()
    private val registrar = ProxyApiRegistrar(manager)
    private val replies = mutableListOf<Any?>()

    /**
     * Wraps the varargs as the message's argument list and records whatever the dispatcher
     * replies.
     */
    private fun send(kind: Int, callback: Any?, vararg args: Any?) = CallbackDispatcher(kind, callback).onMessage(args.toList()) { replies.add(it) }

    @Test
    fun onMessageRegistersInstancesUnderTheDartId() {
        val api = ApiHolder(registrar)
        // Kinds 5, 6 and 9 each create an instance and register it under the first argument as
        // identifier; a success reply is a list holding one null, and kind 9 registers a
        // WebStorage.
        send(5, api, 7L)
        send(6, api, 8L, "canal")
        send(9, StorageApiHolder(registrar), 9L)
        assertEquals(listOf(listOf(null), listOf(null), listOf(null)), replies)
        assertSame(api, (manager.getInstance(7L) as ApiCallback).api)
        assertEquals("canal", (manager.getInstance(8L) as ApiCallbackWithString).channelName)
        assertTrue(manager.getInstance(9L) is WebStorage)
        // Reusing identifier 7 is refused: the reply is an error list whose first element is the
        // exception's simple class name.
        send(5, api, 7L)
        assertEquals("IllegalArgumentException", (replies[3] as List<*>)[0])
    }

    @Test
    fun sslErrorCheckBySslErrorType() {
        val error = SslError(SslError.SSL_EXPIRED, SslCertificate("a", "b", "c", "d"), "https://loja.example/")
        // Kind 7 needs no callback and asks whether the error has the given type: SSL_EXPIRED
        // answers true for EXPIRED and false for UNTRUSTED, and UNKNOWN is refused with an
        // IllegalArgumentException reply.
        send(7, null, error, SslErrorType.EXPIRED)
        send(7, null, error, SslErrorType.UNTRUSTED)
        send(7, null, error, SslErrorType.UNKNOWN)
        assertEquals(listOf(true), replies[0])
        assertEquals(listOf(false), replies[1])
        assertEquals("IllegalArgumentException", (replies[2] as List<*>)[0])
    }

    @Test
    fun removeReferenceReplyLogsOnlyFailures() {
        // Kind 0 handles the reply to removing a strong reference for the holder's identifier: an
        // empty list counts as success and logs nothing, while an error triple or a null reply
        // logs a failure naming the identifier, hence the lines for 4 and 5 only.
        CallbackDispatcher(0, InstanceManagerHolder(3L)).send(listOf<Any?>())
        assertTrue(ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").isEmpty())
        CallbackDispatcher(0, InstanceManagerHolder(4L)).send(listOf("code", "falhou", null))
        CallbackDispatcher(0, InstanceManagerHolder(5L)).send(null)
        assertEquals(
            listOf(4L, 5L).map { "Failed to remove Dart strong reference with identifier: $it" },
            ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").map { it.msg },
        )
    }

    @Test
    fun viewFilterMatchesSubclassesOfListedClasses() {
        val context = RuntimeEnvironment.getApplication()
        // Given an array of classes, the dispatcher matches any instance of a listed class or its
        // subclasses: Button extends TextView and matches, while a plain View does not.
        val filter = CallbackDispatcher(0, arrayOf<Class<*>>(TextView::class.java))
        assertTrue(filter.isInstanceOfAny(Button(context)))
        assertFalse(filter.isInstanceOfAny(View(context)))
    }
}
