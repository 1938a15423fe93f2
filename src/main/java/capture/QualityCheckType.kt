// The four steps of the quality checklist.
package capture

enum class QualityCheckType { POSITION, LIGHT, BLUR, BRIGHTNESS }
