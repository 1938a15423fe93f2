/*
 * Declares the single POST call that fetches the remote configuration; Retrofit builds its
 * implementation, and the suspend call returns the parsed body or throws when the request fails.
 */
package co.galtalor.sdk.core.remote_config.data

import app.document.ui.ConfigRequestBody
import co.galtalor.sdk.core.remote_config.data.response.RemoteConfigResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Retrofit call that downloads the SDK's remote configuration. */
interface RemoteConfigEndpoints {
    /**
     * Retrofit omits a header whose value is null, so a null appId sends no App-Id header.
     */
    @POST("configs")
    suspend fun downloadConfigs(
        @Header("Authorization") authToken: String,
        @Header("App-Id") appId: String?,
        @Body configRequestBody: ConfigRequestBody,
    ): RemoteConfigResponse
}
