/*
 * Starts the SDK in two ordered calls. install validates the host's token and environment and
 * fills SdkConfig with them and the device details. start loads the remote configuration and, when
 * authenticated, launches the document flow collector once, registers the session and uploads the
 * device properties as a JSON file.
 */
package app.document.ui

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import com.google.gson.Gson
import common.RepositoryFactory
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The SDK's start-up: takes the host's access token and environment, downloads the remote config, opens the session. */
object SdkStartup {
    /**
     * SupervisorJob keeps one failed child, such as the collector, from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val sessionManager by lazy { SessionManager() }
    private var collecting = false

    @JvmStatic
    fun install(context: Context, accessToken: String, environment: Int) {
        // A blank token or a negative environment throws IllegalArgumentException before any
        // setting is changed.
        require(accessToken.isNotBlank()) { "Access token cannot be blank" }
        require(environment >= 0) { "Invalid environment: $environment" }
        SdkConfig.authToken = accessToken
        RepositoryFactory.authKey = accessToken
        SdkConfig.environment = environment
        SdkConfig.appId = context.packageName
        SdkConfig.deviceInfo = DeviceInfo(
            model = Build.MODEL ?: "unknown",
            appIdentifier = context.packageName,
            osVersion = Build.VERSION.SDK_INT.toString(),
            sdkVersion = "3.8.1",
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            osName = "Android",
            osBuild = Build.DISPLAY ?: "",
            appVersion = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: "",
        )
    }

    suspend fun start(context: Context): AuthStatus {
        // Throws IllegalStateException when install has not run.
        check(SdkConfig.authToken != null) { "SdkStartup.install must run first" }
        loadRemoteConfig {}
        if (SdkConfig.authStatus == AuthStatus.AUTHENTICATED) {
            // The collecting flag is checked under this lock and never reset, so only the first
            // authenticated start launches the collector.
            synchronized(this) {
                if (!collecting) {
                    collecting = true
                    // The application context is passed on where available, since the collector
                    // runs in this object's long-lived scope rather than the caller's.
                    scope.launch { DocumentFlowCollector(sessionManager, context.applicationContext ?: context).collect(this) }
                }
            }
            sessionManager.registerSession(context)
            // Runs only once a session id exists; runCatching swallows any upload failure, so
            // start still returns the status.
            if (SessionIdStore.uuid != null) runCatching { uploadProperties(context) }
        }
        return SdkConfig.authStatus
    }

    private suspend fun uploadProperties(context: Context): UploadResult {
        val user = UserProperties(
            "Android " + Build.VERSION.RELEASE,
            SdkConfig.deviceInfo.deviceId,
            Build.MODEL ?: "unknown",
            sensorOrientation(context, CameraCharacteristics.LENS_FACING_FRONT),
            sensorOrientation(context, CameraCharacteristics.LENS_FACING_BACK),
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.typeName,
        )
        val config = PropertiesConfigBody("native", "android", emptyList(), DocumentConfig(), LivenessConfig(), false)
        val file = File(context.cacheDir, "galtalor_properties.json")
        file.writeText(Gson().toJson(BasePropertiesBody(PropertiesOrganizationBody(), PropertiesUserBody(user), config)))
        // Expects SessionIdStore.uuid to be set, which start checks before calling.
        return DocumentFileUploader(DocumentRepository(context, Dispatchers.IO), "application/json", SessionIdStore.uuid!!, file).upload()
    }

    /**
     * Gives the sensor orientation of the first camera facing that way, or 0 when none matches or
     * the camera service throws.
     */
    private fun sensorOrientation(context: Context, facing: Int): Int = runCatching {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        manager.cameraIdList.map { manager.getCameraCharacteristics(it) }
            .firstOrNull { it.get(CameraCharacteristics.LENS_FACING) == facing }
            ?.get(CameraCharacteristics.SENSOR_ORIENTATION)
    }.getOrNull() ?: 0
}
