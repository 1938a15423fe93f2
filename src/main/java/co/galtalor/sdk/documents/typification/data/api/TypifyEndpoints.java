/*
 * Declares the Retrofit call that posts a TypifyDocumentBody to the document validation path and
 * yields a TypifyDocumentResponse.
 */
package co.galtalor.sdk.documents.typification.data.api;

import co.galtalor.sdk.documents.typification.data.api.models.TypifyDocumentBody;
import co.galtalor.sdk.documents.typification.data.api.models.TypifyDocumentResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface TypifyEndpoints {
    /**
     * The caller supplies the full Authorization header value.
     */
    @POST("/validations/document")
    Object typifyDocument(@Header(value = "Authorization") String token, @Body TypifyDocumentBody payloads, Continuation<? super TypifyDocumentResponse> item);
}
