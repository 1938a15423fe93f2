/*
 * Keeps the liveness screen's detector, latest frame and timing across configuration changes, and
 * feeds device motion into the detector. Creating it empties the liveness folder, which the
 * preview screen later reads, so each capture starts without earlier files. Accelerometer readings
 * update the detector's stableFaceCount; release stops listening, pauses the detector and cancels
 * decoding, and onCleared also cancels the detector's save job.
 */
package components

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.document.ui.FrameMetadata
import app.document.ui.GetFilesUseCase
import app.document.ui.LivenessDetector
import app.document.ui.SaveLivenessFileUseCase
import java.io.File
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.Job

/** State of the liveness screen: detector, latest camera frame, start time and device-motion sensor. */
internal class LivenessViewModel(application: Application) : AndroidViewModel(application), SensorEventListener {
    @JvmField val state = MutableLiveData<DetectorState>()
    @JvmField val capturedImages = MutableLiveData<Int>()
    @JvmField var detector: LivenessDetector? = null
    @JvmField var startTimeMillis = 0L
    @JvmField var timedOut = false
    /**
     * Volatile so a frame written on one thread is seen by another thread that reads it.
     */
    @Volatile @JvmField var lastFrame: ByteArray? = null
    @Volatile @JvmField var lastFrameMetadata: FrameMetadata? = null
    @JvmField var decodeJob: Job? = null
    @JvmField val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    @JvmField val sensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    @JvmField val saveUseCase = SaveLivenessFileUseCase(File(application.filesDir, "liveness"))
    @JvmField val getFilesUseCase = GetFilesUseCase(File(application.filesDir, "liveness"))
    private var lastAcceleration = -1f

    init {
        saveUseCase.clear()
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Magnitude of the acceleration vector; a device at rest reads about 9.8.
        val acceleration = sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2])
        // Moving means the magnitude changed by more than 1.5 since the last reading; the first
        // reading only sets the baseline because lastAcceleration starts at -1. For example 9.8
        // then 11.5 differs by 1.7, which counts as moving.
        val moving = lastAcceleration >= 0 && abs(acceleration - lastAcceleration) > 1.5f
        lastAcceleration = acceleration
        // stableFaceCount grows by one on each moving reading and goes back to 0 on any still one.
        detector?.let { it.stableFaceCount = if (moving) it.stableFaceCount + 1 else 0 }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    fun release() {
        sensorManager.unregisterListener(this)
        detector?.setPaused(true)
        decodeJob?.cancel()
        decodeJob = null
    }

    override fun onCleared() {
        release()
        detector?.saveJob?.cancel()
    }

    companion object {
        @JvmField var storageTimeout = 0L
    }
}
