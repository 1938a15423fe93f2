/*
 * Builds one Retrofit instance on a lazily created, shared OkHttp client and exposes three
 * endpoint services from it. The helpers run their request through execute, which switches to the
 * injected dispatcher and turns an IOException into NoSignalException. The client adds a
 * user-agent and a retry interceptor, pins a certificate and bounds each call at 30 seconds. The
 * token is read from SdkConfig each time it is used.
 */
package app.document.ui

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import co.galtalor.sdk.core.send_files.data.api.models.ProviderUrlsRootResponse
import co.galtalor.sdk.documents.digital.data.api.DigitalDocumentsEndpoints
import co.galtalor.sdk.documents.typification.data.api.TypifyEndpoints
import app.network.NoSignalException
import documents.BehaviorItem
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The SDK's backend client: Retrofit services over one OkHttp client, calls run on the repository's dispatcher. */
class ApiClient(private val dispatcher: CoroutineDispatcher) {
    /**
     * A getter, not a stored value: each access reads SdkConfig.authToken afresh and falls back to
     * an empty string when it is null.
     */
    val token: String get() = SdkConfig.authToken ?: ""
    /**
     * retrofit() reads SdkConfig.baseUrl at construction, so the base URL must be set before an
     * ApiClient is created. A later change does not reach this instance.
     */
    private val retrofit = retrofit()
    val service: SdkEndpoints = retrofit.create(SdkEndpoints::class.java)
    val uploadService: DigitalDocumentsEndpoints = retrofit.create(DigitalDocumentsEndpoints::class.java)
    val typifyService: TypifyEndpoints = retrofit.create(TypifyEndpoints::class.java)

    /**
     * An IOException from the block becomes a NoSignalException wrapping it. A NoSignalException
     * thrown inside is passed on unwrapped, and any other exception propagates unchanged.
     */
    suspend fun <T> execute(block: suspend () -> T): T = withContext(dispatcher) {
        try {
            block()
        } catch (e: NoSignalException) {
            throw e
        } catch (e: IOException) {
            throw NoSignalException(e)
        }
    }

    internal suspend fun execute(call: DocumentApiCall): Any = execute { call.call() }

    @Suppress("UNCHECKED_CAST")
    suspend fun uploadDocument(mediaType: String, documentToken: String, body: RequestBody): Response<ResponseBody> =
        uploadFile(mediaType.substringAfter('/'), documentToken, body) as Response<ResponseBody>

    suspend fun providerUrls(count: Int, mimeType: String): ProviderUrlsRootResponse =
        execute { service.providerUrls(token, count, mimeType) }

    suspend fun sendPayloads(payloads: List<GaltalorPayload>, steps: List<String>, behaviorItem: BehaviorItem?): String =
        execute { service.send(token, SendBody(SessionIdStore.uuid, payloads, steps, behaviorItem)).token }

    companion object {
        private val retryPaths = listOf("/sessions", "/upload-urls", "/provider-urls", "/validations/document", "/validate/document/digital")

        /**
         * Held lazily in the companion, so every ApiClient shares one client, built on first use.
         */
        val httpClient: OkHttpClient by lazy {
            val trustManager = TrustManagerProvider.defaultInstance()
            val sslContext = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }
            // Interceptors run in the order added, so the user-agent header is in place before the
            // retry interceptor sees the request. callTimeout bounds the whole call, including any
            // retries made inside it.
            OkHttpClient.Builder()
                .addInterceptor(UserAgentInterceptor(userAgent = System.getProperty("http.agent") ?: "not found"))
                .addInterceptor(RetryInterceptor(RetryConfig(), retryPaths))
                .sslSocketFactory(sslContext.socketFactory, trustManager)
                .certificatePinner(
                    CertificatePinner.Builder()
                        .add("sdk-backend.example", "sha256/AHYMQP+2/KIo32qYcfqnmSn+N/K3IdSZWlqa2Zan9eY=")
                        .build()
                )
                .callTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        fun retrofit(): Retrofit = Retrofit.Builder()
            .baseUrl(SdkConfig.baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
