package app.document.ui

/** Device and host-app facts sent with the remote-config request. */
data class DeviceInfo(
    val model: String,
    val appIdentifier: String,
    val osVersion: String,
    val sdkVersion: String,
    val deviceId: String,
    val osName: String,
    val osBuild: String,
    val appVersion: String,
)
