// Failing check of a judged frame, in the order the tips bar reads (ordinals 0-4); codes are the scan verdict's.
package capture

enum class QualityState {
    POSITION_ERROR, TOO_DARK_ERROR, TOO_BRIGHT_ERROR, SHARPNESS_ERROR, REFLECTION_ERROR, GENERIC_ERROR;

    companion object {
        @JvmStatic
        fun fromCode(code: String): QualityState = values().firstOrNull { it.name == code } ?: GENERIC_ERROR
    }
}
