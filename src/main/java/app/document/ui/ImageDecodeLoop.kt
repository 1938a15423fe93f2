/*
 * Runs a frame loop for the liveness view model in one of two modes chosen by kind. Kind 0 ticks
 * every 100 ms. It flags a timeout and pauses the detector once the elapsed time reaches the
 * warning limit. It also decodes the latest camera bytes, scaled down when they are very wide, and
 * sends them with their metadata into the detector's frame channel. Any other kind runs
 * FrameWorker kind 1 on the IO dispatcher instead.
 */
package app.document.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import components.LivenessViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Class that passes input image for analysis.
 */
internal class ImageDecodeLoop(private val viewModel: LivenessViewModel, private val kind: Int) {
    /**
     * The kind 0 loop never ends by itself, so it stops only when the calling coroutine is
     * cancelled.
     */
    suspend fun run(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                delay(100)
                while (true) {
                    // Elapsed time is nanoTime in milliseconds, so startTime must come from the
                    // same clock. Once past the limit, the flag and the pause are set again on
                    // every tick, and frames keep being sent.
                    if (LivenessTimeout.enabled && System.nanoTime() / 1000 / 1000 - viewModel.startTimeMillis >= LivenessViewModel.storageTimeout) {
                        viewModel.timedOut = true
                        viewModel.detector?.setPaused(true)
                    }
                    // With no detector, a tick only waits. A null lastFrame still sends a
                    // FrameData with a null bitmap.
                    viewModel.detector?.let {
                        val bytes = viewModel.lastFrame

                        val bitmap: Bitmap? = bytes?.let { byte ->
                            val options = BitmapFactory.Options().apply {
                                inMutable = true // In-place bitmap transformation
                                inJustDecodeBounds = true
                            }
                            BitmapFactory.decodeByteArray(byte, 0, byte.size, options) // NOTE: this does not return the decoded bitmap!
                            val max_dimension = 2048
                            var inSampleSize = 1;
                            // For a 4096-wide frame, half is 2048, and 2048/1 ≥ 2048 makes the
                            // sample size 2. Then 1024 stops the loop, so decoding is at 2048
                            // wide. A 3000-wide frame gives 1500, stays at 1 and decodes at full
                            // size. Height is never checked.
                            if ( options.outWidth > max_dimension ) {
                                val half_width = options.outWidth / 2
                                while ( ( half_width / inSampleSize ) >= max_dimension ) {
                                    inSampleSize *= 2
                                }
                            }
                            options.inSampleSize = inSampleSize
                            options.inJustDecodeBounds = false
                            BitmapFactory.decodeByteArray(byte, 0, byte.size, options)
                        }
                        // The channel is conflated, so a frame not yet taken is replaced by this
                        // newer one instead of queueing.
                        it.frameChannel.send(FrameData(bitmap, viewModel.lastFrameMetadata, null))
                    }
                    delay(100)
                }
            }
            else -> {
                // withContext waits for FrameWorker to return, so run does not complete before it.
                withContext(Dispatchers.IO) {
                    FrameWorker(viewModel, 1).run(this)
                }
            }
        }
    }
}
