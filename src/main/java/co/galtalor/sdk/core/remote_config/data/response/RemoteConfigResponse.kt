/*
 * Data classes that mirror the remote configuration, nested from the response down to single
 * thresholds and switches. Each class groups the values of one feature, such as document image
 * checks, fallback timing, capture resolution, metrics, typification or liveness. Nullable
 * properties mark sections that may be missing from an answer. Property names serve as the keys a
 * converter matches, so renaming a property changes which value is read.
 */
package co.galtalor.sdk.core.remote_config.data.response

/** Remote configuration tree answered by the backend's config endpoint. */
data class RemoteConfigResponse(val remoteConfig: RemoteConfig)

/**
 * Top-level sections; the FeatureFlag sections carry one isEnabled switch, and cdConfig is kept as
 * an untyped map.
 */
data class RemoteConfig(
    val openCVSettings: OpenCVSettingsResponse,
    val automaticCaptureSettings: FeatureFlag?,
    val documentFallback: DocumentFallback,
    val crashReporting: FeatureFlag?,
    val resolution: Resolutions,
    val integrity: FeatureFlag?,
    val digitalDocuments: FeatureFlag,
    val metrics: Metrics,
    val documentTypification: DocumentTypification,
    val protocolUpload: FeatureFlag?,
    val cdConfig: Map<String, Any>?,
    val liveness: LivenessSettings?,
)

/**
 * Thresholds for the document image checks on size, lightness, reflection and blur.
 */
data class OpenCVSettingsResponse(
    val documentSize: DocumentSize,
    val documentLightness: DocumentLightness,
    val documentReflex: DocumentReflex,
    val documentBlurriness: DocumentBlurriness,
)

data class DocumentSize(val meanRatio: Float, val maxDelta: Float, val margin: Float, val minSize: Float)

data class DocumentLightness(val minMeanThreshold: Float, val maxMeanThreshold: Float)

data class DocumentReflex(val threshold: Float, val minArea: Float)

data class DocumentBlurriness(val threshold: Float)

data class FeatureFlag(val isEnabled: Boolean)

/**
 * Spelled isEnable, unlike FeatureFlag's isEnabled, so the two names do not read the same key.
 */
data class DocumentFallback(val isEnable: Boolean, val triggerTime: Long)

data class Resolutions(val crlv: ScreenResolution)

data class Metrics(val v2Enabled: Boolean)

data class CinFlag(val isAllowed: Boolean)

/**
 * cinFlag is nullable and may be missing even when typification is present.
 */
data class DocumentTypification(val isEnabled: Boolean, val cinFlag: CinFlag?)

/**
 * Only smileScore is required; the face distance, centering and Euler angle limits may be absent.
 */
data class LivenessSettings(
    val smileScore: Float,
    val minFaceDistanceThreshold: Float?,
    val maxFaceDistanceThreshold: Float?,
    val horizontalCenterFaceThreshold: Float?,
    val verticalCenterFaceThreshold: Float?,
    val eulerThresholdX: Float?,
    val eulerThresholdY: Float?,
    val eulerThresholdZ: Float?,
)
