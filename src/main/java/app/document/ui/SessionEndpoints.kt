package app.document.ui

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Retrofit call that opens an SDK session on the backend. */
interface SessionEndpoints {
    @FormUrlEncoded
    @POST("sessions")
    suspend fun createSession(
        @Field("sessionKey") sessionKey: String,
        @Field("timestamp") timestamp: String,
        @Field("packageName") packageName: String,
    )
}
