/*
 * Retrofit declaration of the two digital-document calls. Each is a suspend function (the trailing
 * Continuation), sends the caller's Authorization header value and posts the given object as the
 * body.
 */
package co.galtalor.sdk.documents.digital.data.api;

import co.galtalor.sdk.core.send_files.domain.entities.GaltalorFileUploadData;
import co.galtalor.sdk.core.send_files.domain.entities.GaltalorFileUploadResponse;
import co.galtalor.sdk.documents.typification.domain.entities.GaltalorValidateDocumentData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface DigitalDocumentsEndpoints {
    /**
     * A relative path, so it resolves under the base URL's path.
     */
    @POST("file-upload")
    Object fileUpload(@Header("Authorization") String str, @Body GaltalorFileUploadData galtalorFileUploadData, Continuation<? super GaltalorFileUploadResponse> continuation);

    /**
     * The leading slash makes Retrofit resolve this from the host root, ignoring any path in the
     * base URL. The result is Unit, so callers see only success or a thrown error.
     */
    @POST("/validate/document/digital")
    Object validateDocument(@Header("Authorization") String str, @Body GaltalorValidateDocumentData galtalorValidateDocumentData, Continuation<? super Unit> continuation);
}
