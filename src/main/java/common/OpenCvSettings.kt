/*
 * Takes nine float thresholds under their remote names and exposes each, unchanged, as a @JvmField
 * under another name, for example minSize as imageMinSide and threshold as sharpThreshold.
 */
package common

/** Image-quality thresholds from the remote config, read by the native-config builder. */
class OpenCvSettings(
    meanRatio: Float,
    maxDelta: Float,
    margin: Float,
    minSize: Float,
    minMeanThreshold: Float,
    maxMeanThreshold: Float,
    documentReflexThreshold: Float,
    minAreaThreshold: Float,
    threshold: Float,
) {
    @JvmField val docMeanRatio = meanRatio
    @JvmField val docMaxDelta = maxDelta
    @JvmField val imageMargins = margin
    @JvmField val imageMinSide = minSize
    @JvmField val lightMinMeanThreshold = minMeanThreshold
    @JvmField val lightMaxMeanThreshold = maxMeanThreshold
    @JvmField val reflexThreshold = documentReflexThreshold
    @JvmField val reflexMinArea = minAreaThreshold
    @JvmField val sharpThreshold = threshold
}
