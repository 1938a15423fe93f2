// State of the automatic capture screen: a status and its data (the failing QualityState while checking).
package capture

data class CaptureState(@JvmField val status: CaptureStatus, @JvmField val data: Any?) {
    val key: CaptureStatus get() = status
}
