// Steps of the automatic capture: judging frames, taking the picture, picture stored, manual fallback.
package capture

enum class CaptureStatus { CHECKING_QUALITY, CAPTURING, SUCCESS, FALLBACK }
