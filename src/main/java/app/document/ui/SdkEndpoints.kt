/*
 * Retrofit interface of the backend calls: buffer uploads, batches of upload or provider URLs, a
 * PUT to an absolute URL, and the final send.
 */
package app.document.ui

import co.galtalor.sdk.core.send_files.data.api.models.ProviderUrlsRootResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** Retrofit calls of ApiClient.service: file buffers, upload URLs, byte uploads and the final send. */
interface SdkEndpoints {
    /**
     * Returns the raw Response, so a non-2xx status does not throw and the caller must check it.
     */
    @PUT("files/{fileFolder}/{filename}")
    suspend fun uploadFileBuffer(
        @Path("fileFolder") fileFolder: String,
        @Path("filename") filename: String,
        @Body dataBuffer: RequestBody,
    ): Response<ResponseBody>

    @GET("upload-urls")
    suspend fun uploadUrls(
        @Header("Authorization") token: String,
        @Query("count") count: Int,
        @Query("mimeType") mimeType: String,
    ): UploadUrlResponse

    @GET("provider-urls")
    suspend fun providerUrls(
        @Header("Authorization") token: String,
        @Query("count") count: Int,
        @Query("mimeType") mimeType: String,
    ): ProviderUrlsRootResponse

    @PUT
    suspend fun uploadToUrl(@Url url: String, @Body body: RequestBody): Response<ResponseBody>

    /**
     * Because the body type is returned directly, a non-2xx reply throws HttpException.
     */
    @POST("send")
    suspend fun send(@Header("Authorization") token: String, @Body body: SendBody): SendResponse
}
