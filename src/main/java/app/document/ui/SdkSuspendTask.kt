/*
 * Turns the SDK's remote-config, document and liveness steps into suspend calls.
 * downloadRemoteConfig builds a one-off Retrofit client and fetches the remote configuration. It
 * copies the values into the shared SdkConfig object, sets an AuthStatus and then calls
 * onComplete. The repository extensions wrap each payload in a DocumentApiCall and run it through
 * apiClient.execute; SdkSuspendTask chooses between upload and validation by an integer kind.
 * verifyDocument uploads the image first, then either reports the document as not verified or
 * passes the file id to check. announceCountdown repeats an accessibility announcement while a
 * given scope's job is still active.
 */
package app.document.ui

import co.galtalor.sdk.core.remote_config.data.RemoteConfigEndpoints
import co.galtalor.sdk.core.remote_config.data.response.ScreenResolution
import co.galtalor.sdk.core.send_files.domain.entities.GaltalorFileUploadData
import co.galtalor.sdk.documents.typification.data.api.models.TypifyDocumentBody
import co.galtalor.sdk.documents.typification.data.api.models.TypifyDocumentResponse
import co.galtalor.sdk.documents.typification.domain.entities.GaltalorValidateDocumentData
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity

import com.google.gson.GsonBuilder
import components.ActivityBinding
import common.OpenCvSettings
import capture.DocumentSource
import documents.DocumentType

import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Reached through loadRemoteConfig. onComplete runs on both the success path and the failure path,
 * so a caller waiting on it always resumes once authStatus has been written.
 */
private suspend fun downloadRemoteConfig(onComplete: () -> Unit) {
  // runCatching covers both building the client and making the request, so any exception from
  // either one ends up in onFailure instead of reaching the caller.
  runCatching {
      // A new client is built on every call. The 3000 ms call timeout bounds the whole request.
      // The certificate pinner limits the listed host to the given key hash. The User-Agent falls
      // back to "not found" when the http.agent system property is unset.
      Retrofit.Builder()
        .baseUrl(SdkConfig.baseUrl)
        .client(
          OkHttpClient.Builder()
            .addInterceptor(
              UserAgentInterceptor(
                userAgent = System.getProperty("http.agent") ?: "not found",
                )
              )
            .certificatePinner(
              CertificatePinner.Builder()
                .add(
                  "sdk-backend.example",
                  "sha256/AHYMQP+2/KIo32qYcfqnmSn+N/K3IdSZWlqa2Zan9eY=",
                  )
                .build(),
              )
            .callTimeout(3000, TimeUnit.MILLISECONDS)
            .build(),
          )
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build()
        .create(RemoteConfigEndpoints::class.java)
        .downloadConfigs(
          authToken = SdkConfig.authToken!!,
          appId = SdkConfig.appId,
          configRequestBody =
          ConfigRequestBody(
            device = DeviceInfo(
              model = SdkConfig.deviceInfo.model,
              appIdentifier = SdkConfig.deviceInfo.appIdentifier,
              osVersion = SdkConfig.deviceInfo.osVersion,
              sdkVersion = SdkConfig.deviceInfo.sdkVersion,
              deviceId = SdkConfig.deviceInfo.deviceId,
              osName = SdkConfig.deviceInfo.osName,
              osBuild = SdkConfig.deviceInfo.osBuild,
              appVersion = SdkConfig.deviceInfo.appVersion,
              )
            ),
          )
  }.onSuccess { config ->
    SdkConfig.openCvSettings =
        OpenCvSettings(
          meanRatio = config.remoteConfig.openCVSettings.documentSize.meanRatio,
          maxDelta = config.remoteConfig.openCVSettings.documentSize.maxDelta,
          margin = config.remoteConfig.openCVSettings.documentSize.margin,
          minSize = config.remoteConfig.openCVSettings.documentSize.minSize,
          minMeanThreshold = config.remoteConfig.openCVSettings.documentLightness.minMeanThreshold,
          maxMeanThreshold = config.remoteConfig.openCVSettings.documentLightness.maxMeanThreshold,
          documentReflexThreshold = config.remoteConfig.openCVSettings.documentReflex.threshold,
          minAreaThreshold = config.remoteConfig.openCVSettings.documentReflex.minArea,
          threshold = config.remoteConfig.openCVSettings.documentBlurriness.threshold,
        )

    // If the automatic capture section is missing, or isEnabled is null, capture defaults to
    // enabled.
    SdkConfig.automaticCaptureEnabled = config.remoteConfig.automaticCaptureSettings?.isEnabled ?: true
    SdkConfig.documentFallbackEnabled = config.remoteConfig.documentFallback.isEnable
    SdkConfig.documentFallbackTriggerTime = config.remoteConfig.documentFallback.triggerTime
    config.remoteConfig.crashReporting

    // The crlv fields are passed in position order: minimum width, minimum height, maximum width,
    // maximum height. The last field name is used exactly as it appears in the response.
    SdkConfig.screenResolution =
        ScreenResolution(
          config.remoteConfig.resolution.crlv.min_width,
          config.remoteConfig.resolution.crlv.min_height,
          config.remoteConfig.resolution.crlv.max_width,
          config.remoteConfig.resolution.crlv.max_heigth,
        )

    SdkConfig.integrity = config.remoteConfig.integrity

    SdkConfig.digitalDocumentsEnabled = config.remoteConfig.digitalDocuments.isEnabled
    SdkConfig.metricsV2Enabled = config.remoteConfig.metrics.v2Enabled
    SdkConfig.documentTypificationEnabled = config.remoteConfig.documentTypification.isEnabled
    // cinFlagOk is true when cinFlag is absent or isAllowed is true. It is false when the flag is
    // present and isAllowed is false or null. For example, a cinFlag with isAllowed = null gives
    // false.
    SdkConfig.cinFlagOk =
      config.remoteConfig.documentTypification.cinFlag == null ||
        config.remoteConfig.documentTypification.cinFlag?.isAllowed == true
    // Only an explicit isEnabled = false turns protocol upload off. A missing section or a null
    // value leaves it enabled.
    SdkConfig.protocolUploadEnabled = config.remoteConfig.protocolUpload?.isEnabled != false

    SdkConfig.cdConfig = config.remoteConfig.cdConfig

    // Each liveness threshold is overwritten only when the response contains it. Values it omits
    // keep whatever SdkConfig already held.
    config.remoteConfig.liveness?.let { SdkConfig.smileScore = it.smileScore }
    config.remoteConfig.liveness?.minFaceDistanceThreshold?.let { SdkConfig.minFaceDistanceThreshold = it }
    config.remoteConfig.liveness?.maxFaceDistanceThreshold?.let { SdkConfig.maxFaceDistanceThreshold = it }
    config.remoteConfig.liveness?.horizontalCenterFaceThreshold?.let { SdkConfig.horizontalCenterFaceThreshold = it }
    config.remoteConfig.liveness?.verticalCenterFaceThreshold?.let { SdkConfig.verticalCenterFaceThreshold = it }
    config.remoteConfig.liveness?.eulerThresholdX?.let { SdkConfig.eulerThresholdX = it }
    config.remoteConfig.liveness?.eulerThresholdY?.let { SdkConfig.eulerThresholdY = it }
    config.remoteConfig.liveness?.eulerThresholdZ?.let { SdkConfig.eulerThresholdZ = it }

    // The status is set before onComplete, so the callback reads AUTHENTICATED.
    SdkConfig.authStatus = AuthStatus.AUTHENTICATED

    onComplete()
  }.onFailure { throwable ->
    SdkConfig.authStatus =
        when {
          // Failures map as follows: HTTP 403 gives INVALID_AUTH_KEY, HTTP 500 gives
          // UNAUTHENTICATED, and an unresolved host gives CONNECTION_ERROR. Any other exception,
          // such as a 404 or a timeout, falls through to AUTHENTICATED.
          throwable is HttpException && throwable.code() == 403 ->
            AuthStatus.INVALID_AUTH_KEY

          throwable is HttpException && throwable.code() == 500 ->
            AuthStatus.UNAUTHENTICATED

          throwable is UnknownHostException -> AuthStatus.CONNECTION_ERROR
          else -> AuthStatus.AUTHENTICATED
        }
    // This call ensures the caller still continues after a failed download.
    onComplete()
  }
}

/**
 * Wraps the upload data in a DocumentApiCall and returns whatever execute yields, without casting
 * it.
 */
internal suspend fun DocumentRepository.uploadFileData(
  file: GaltalorFileUploadData,
): Any {
  return apiClient.execute(DocumentApiCall(apiClient, file))
}

/**
 * The execute result is discarded, so only a thrown exception signals that validation failed.
 */
internal suspend fun DocumentRepository.validateDocument(document: GaltalorValidateDocumentData) {
  apiClient.execute(DocumentApiCall(apiClient, document))
}

internal suspend fun DocumentRepository.typifyDocument(
  typifyDocumentBody: TypifyDocumentBody,
): TypificationResult {
  // The response must be a TypifyDocumentResponse; any other type throws ClassCastException to the
  // caller. isValid = true maps to TYPE_VALID and false maps to TYPE_INVALID.
  return apiClient
    .execute(DocumentApiCall(apiClient, typifyDocumentBody))
    .let { response ->
      if ((response as TypifyDocumentResponse).isValid) TypificationResult.TYPE_VALID
      else TypificationResult.TYPE_INVALID
    }
}

/**
 * Waits 8200 ms before the first announcement, then repeats every 3200 ms.
 */
internal suspend fun LivenessActivity.announceCountdown(coroutineScope: CoroutineScope) {
  delay(8200L)
  // Re-announce the label for accessibility until the scope's job is no longer active
  while (coroutineScope.coroutineContext[Job]?.isActive != false) {
    (binding as ActivityBinding).accessibilityLabel.let { label ->
      label.announceForAccessibility(label.contentDescription)
    }
    // If the scope has no Job, the check compares null with false, which is not equal, so the loop
    // continues. It then stops only when this coroutine is cancelled, which makes delay throw.
    delay(3200L)
  }
}

internal suspend fun DocumentTypificationViewModel.verifyDocument(documentType: DocumentType) {
  // Loading is posted before the upload begins, so observers show it for the whole operation.
  typificationState.postValue(LoadingState)
  // Any exception from the upload, the protocol send or check is passed to
  // typificationState.setError.
  runCatching {
    // The upload is sent as JPEG. The returned id is needed by both the protocol send and
    // typification.
    val fileId = imageUploader.upload(documentType, "image/jpeg")

    // Because runCatching is inline, this return leaves verifyDocument itself and skips check. The
    // protocol send only happens here, with PRINTED as the source.
    if (!SdkConfig.documentTypificationEnabled) {
      if (SdkConfig.protocolUploadEnabled) {
        protocolUploader.send(
          documentType,
          DocumentSource.PRINTED,
          fileId
        )
      }
      return typificationState.setResult(TypificationResult.TYPE_NOT_VERIFIED)
    }

    check(
      documentType,
      fileId
    )
  }.onFailure(typificationState::setError)
}

/**
 * kind 1 selects upload and any other value selects validation. The payload must match the
 * selected type, or the cast throws ClassCastException.
 */
internal class SdkSuspendTask(
  private val repository: DocumentRepository,
  private val payload: Any,
  private val kind: Int,
) {
  /**
   * The validation branch returns Unit, so call yields Unit for every kind except 1.
   */
  suspend fun call(): Any =
    if (kind == 1) repository.uploadFileData(payload as GaltalorFileUploadData)
    else repository.validateDocument(payload as GaltalorValidateDocumentData)
}

/**
 * Gives access to the private downloadRemoteConfig from outside this file.
 */
internal suspend fun loadRemoteConfig(onComplete: () -> Unit) = downloadRemoteConfig(onComplete)

/**
 * Calls the view model's two-argument typifyDocument, not the repository extension above, passing
 * the uploaded file id as fileKey.
 */
internal suspend fun DocumentTypificationViewModel.check(documentType: DocumentType, fileKey: String) = typifyDocument(documentType, fileKey)
