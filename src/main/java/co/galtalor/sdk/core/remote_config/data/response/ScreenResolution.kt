package co.galtalor.sdk.core.remote_config.data.response

/** Capture size limits from the remote config (JSON keys as the backend spells them). */
data class ScreenResolution(
    @get:JvmName("getMinWidth") val min_width: Int,
    @get:JvmName("getMinHeight") val min_height: Int,
    @get:JvmName("getMaxWidth") val max_width: Int,
    @get:JvmName("getMaxHeight") val max_heigth: Int,
)
