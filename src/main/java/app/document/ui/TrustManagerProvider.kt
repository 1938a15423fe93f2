/*
 * Returns the platform's default X509 trust manager. Both companion instances and every index take
 * the same path, and each invoke builds a fresh TrustManagerFactory.
 */
package app.document.ui

import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustManagerProvider(
    private val caseIndex: Int
) : Function0<X509TrustManager> {
    override fun invoke(): X509TrustManager {
        return when (caseIndex) {
            0 -> {
                platformTrustManager()
            }

            else -> {
                return platformTrustManager()
            }
        }
    }

    private fun platformTrustManager(): X509TrustManager {
        val factory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory fall back to the system's default trust store.
        factory.init(null as KeyStore?)
        // first throws NoSuchElementException if the factory yields no X509TrustManager.
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    companion object {
        @JvmField val defaultInstance = TrustManagerProvider(0)
        val systemInstance = TrustManagerProvider(1)
    }
}
