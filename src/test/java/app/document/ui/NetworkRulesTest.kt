/*
 * Runs DocumentRepository against a local BackendServer and checks which endpoints are retried,
 * how error bodies surface and which uploads are refused. start launches the server on port 0,
 * which picks a free port, with key "k1" and points the static SdkConfig at it; stop shuts the
 * server down and calls restore() on state. Each test that calls suspend functions runs them in
 * order inside runBlocking; the last test drives an OkHttp client directly.
 */
package app.document.ui

import app.network.NoSignalException
import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload
import co.galtalor.sdk.core.send_files.domain.entities.GaltalorFileUploadData
import co.galtalor.sdk.core.send_files.domain.entities.GaltalorFileUploadResponse
import co.galtalor.sdk.documents.typification.data.api.models.TypifyDocumentBody
import co.galtalor.sdk.documents.typification.domain.entities.GaltalorValidateDocumentData
import common.ErrorMapper
import documents.DocumentType
import kotlinx.coroutines.Dispatchers
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import sdkbackend.BackendServer

@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {
    /**
     * Created with the test instance, before start changes SdkConfig; stop calls restore() on it
     * after the server is stopped.
     */
    private val state = SdkConfigState()
    private lateinit var server: BackendServer
    private lateinit var repo: DocumentRepository

    @Before
    fun start() {
        server = BackendServer.start(0, "k1")
        SdkConfig.baseUrl = server.baseUrl()
        SdkConfig.authToken = "k1"
        repo = DocumentRepository(RuntimeEnvironment.getApplication(), Dispatchers.IO)
    }

    @After
    fun stop() {
        server.stop()
        state.restore()
    }

    private fun typify(uri: String) = TypifyDocumentBody(uri, GaltalorPayload.getSubCategory(DocumentType.CNH).value, GaltalorPayload.getTag(DocumentType.CNH).value)

    /**
     * Casts to HttpException, so a failure of any other type ends the test with a
     * ClassCastException.
     */
    private fun bodyText(e: Throwable?) = ErrorMapper.toDetail(e as HttpException).message

    @Test
    fun listedPathsAreTriedThreeTimesOthersOnce() = runBlocking {
        // The file is not on the server: a 404 whose body starts with "Arquivo não encontrado",
        // after three hits on the validation endpoint.
        val missing = runCatching { repo.typifyDocument(typify(server.baseUrl() + "storage/none.jpeg")) }.exceptionOrNull()
        assertEquals(404, (missing as HttpException).code())
        assertTrue(bodyText(missing)!!.startsWith("Arquivo não encontrado"))
        assertEquals(3, server.hits("/validations/document"))
        // The upload endpoint refuses a PNG after a single hit, which is the "others once" half of
        // the rule.
        val notPdf = runCatching { repo.uploadFileData(GaltalorFileUploadData("10", "image/png", "a.png")) }.exceptionOrNull()
        assertEquals("O arquivo enviado não é um PDF.", bodyText(notPdf))
        assertEquals(1, server.hits("/file-upload"))
        SdkConfig.baseUrl = "http://nohost.invalid/"
        // A fresh repository is built after baseUrl changes. The .invalid domain never resolves,
        // and providerUrls then fails with NoSignalException.
        val offline = DocumentRepository(RuntimeEnvironment.getApplication(), Dispatchers.IO)
        assertTrue(runCatching { offline.apiClient.providerUrls(1, "image/jpeg") }.exceptionOrNull() is NoSignalException)
    }

    @Test
    fun digitalDocumentIsValidatedFromTheStoredBytes() = runBlocking {
        // A minimal PDF body; its size, as a decimal string, is sent when the upload URL is
        // requested.
        val pdf = "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n(CNH digital)\n%%EOF".toByteArray()
        val target = repo.uploadFileData(GaltalorFileUploadData(pdf.size.toString(), "application/pdf", "cnh.pdf")) as GaltalorFileUploadResponse
        // The bytes are stored at the URL the server issued, so validation below reads them from
        // there.
        UrlUploadCall(repo, target.url!!, ByteUploadRequest(pdf, "application/pdf")).call()
        repo.validateDocument(GaltalorValidateDocumentData(target.fileKey!!, "CNH"))
        val invalid = runCatching { repo.validateDocument(GaltalorValidateDocumentData(target.fileKey!!, "CRLV")) }.exceptionOrNull()
        assertEquals("O documento enviado não é válido.", bodyText(invalid))
        // Four hits fits one accepted CNH call plus three attempts at the rejected CRLV call.
        assertEquals(4, server.hits("/validate/document/digital"))
        // A storage URL that the server never issued is refused with an ImageUploadException whose
        // message names the URL as not issued.
        val refused = runCatching { UrlUploadCall(repo, server.baseUrl() + "storage/never-issued.pdf", ByteUploadRequest(pdf, "application/pdf")).call() }.exceptionOrNull()
        assertTrue(refused is ImageUploadException && refused.message!!.contains("URL de upload não emitida"))
    }

    @Test
    fun aRetryThatLosesTheNetworkAfterAnErrorStatusThrows() {
        var attempts = 0
        val client = ApiClient.httpClient.newBuilder().addInterceptor { chain ->
            if (attempts++ > 0) throw IOException("sem rede")
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("erro").body("erro".toResponseBody()).build()
        }.build()
        val failure = runCatching { client.newCall(Request.Builder().url(server.baseUrl() + "sessions").build()).execute() }.exceptionOrNull()
        assertTrue(failure is IOException)
        // Three attempts means the client retried after the 500. It then threw the network
        // IOException, not the earlier error status.
        assertEquals(3, attempts)
    }
}
