package app.document.ui

/** Body of the remote-config request. */
data class ConfigRequestBody(val device: DeviceInfo)
