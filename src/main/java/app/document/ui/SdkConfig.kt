// The SDK's process-wide settings; the remote configuration fills most of them at start-up.
package app.document.ui

import co.galtalor.sdk.core.remote_config.data.response.FeatureFlag
import co.galtalor.sdk.core.remote_config.data.response.ScreenResolution
import common.OpenCvSettings

/**
 * Plain fields shared by the whole process; readers see whatever was last assigned, and the
 * defaults until then.
 */
object SdkConfig {
    @JvmField var authToken: String? = null
    @JvmField var environment: Int = 0
    var baseUrl: String = ""
        get() = field.ifEmpty { System.getProperty("galtalor.backend.url") ?: "https://sdk-backend.example/" }
    @JvmField var appId: String = ""
    /**
     * Set by SdkStartup.install; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var deviceInfo: DeviceInfo
    /**
     * SdkStartup.start returns this value and opens the session only when it is AUTHENTICATED.
     */
    @JvmField var authStatus: AuthStatus = AuthStatus.UNAUTHENTICATED
    @JvmField var remoteConfigs: OpenCvSettings? = null
    @JvmField var sizeLimits: ScreenResolution = ScreenResolution(720, 1280, 2160, 3840)
    @JvmField var automaticCaptureEnabled: Boolean = true
    @JvmField var documentFallbackEnabled: Boolean = false
    @JvmField var documentFallbackTriggerTime: Long = 0L
    @JvmField var integrity: FeatureFlag? = null
    @JvmField var digitalInputEnabled: Boolean = false
    @JvmField var metricsV2Enabled: Boolean = false
    @JvmField var documentTypificationEnabled: Boolean = false
    @JvmField var cinEnabled: Boolean = true
    @JvmField var protocolUploadEnabled: Boolean = true
    @JvmField var useDigitalPdf: Boolean = true
    @JvmField var cdConfig: Map<String, Any>? = null
    /**
     * Face and pose limits start at these defaults until they are assigned elsewhere.
     */
    @JvmField var smileScore: Float = 0.7f
    @JvmField var minFaceDistanceThreshold: Float = 0.3f
    @JvmField var maxFaceDistanceThreshold: Float = 0.8f
    @JvmField var horizontalCenterFaceThreshold: Float = 0.15f
    @JvmField var verticalCenterFaceThreshold: Float = 0.15f
    @JvmField var eulerThresholdX: Float = 15f
    @JvmField var eulerThresholdY: Float = 15f
    @JvmField var eulerThresholdZ: Float = 15f

    /**
     * openCvSettings, screenResolution, digitalDocumentsEnabled and cinFlagOk are second names for
     * remoteConfigs, sizeLimits, digitalInputEnabled and cinEnabled; writing either name changes
     * the same stored value.
     */
    var openCvSettings: OpenCvSettings?
        get() = remoteConfigs
        set(value) { remoteConfigs = value }
    var screenResolution: ScreenResolution
        get() = sizeLimits
        set(value) { sizeLimits = value }
    var digitalDocumentsEnabled: Boolean
        get() = digitalInputEnabled
        set(value) { digitalInputEnabled = value }
    val isDigitalDocumentsEnabled: Boolean get() = digitalInputEnabled
    var cinFlagOk: Boolean
        get() = cinEnabled
        set(value) { cinEnabled = value }
    val isDebug: Boolean get() = protocolUploadEnabled
}
