/*
 * Exposes Android-side operations to a Flutter method channel: starting a session, submitting a
 * transaction, binding and checking the API, and reading the device's Android ID and
 * developer-settings flag. Each suspend method creates a CompletableDeferred, hands it to a
 * callback object passed to ApiClient, and suspends on await until that callback completes it. Any
 * exception thrown inside a method's try block is logged under LOG_TAG and replaced by a fixed
 * fallback value. The lateinit fields are assigned only in initSession and sendTransaction, so
 * reading them before those calls throws.
 */
package com.selrivan.zareensemijoias

import C3.ApiClient
import I4.TransactionEntry
import kotlinx.coroutines.CompletableDeferred
import L4.ContextHolder
import Z0.Hook
import B3.Listener
import M4.Handler
import D4.Callback
import app.dispatch.MultiCallbackHandler
import channels.BinaryMessenger
import channels.MethodChannel

import android.annotation.SuppressLint
import android.provider.Settings
import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date

class MainActivity : ContextHolder(), Hook {

    companion object {
        const val initialCode = 0
        const val CHANNEL = "com.selrivan.zareensemijoias/channel"
    }

    lateinit var api : ApiClient

    lateinit var transaction: ApiClient

    lateinit var entry: TransactionEntry

    lateinit var initRequest : TransactionEntry

    @JvmField val LOG_TAG = "shopapp"
    private val INTEGRATION_NAME = "app2app"

    override fun configureFlutterEngine(messenger: BinaryMessenger) {
        // Routes calls arriving on CHANNEL to a MultiCallbackHandler built with 0 and this
        // activity.
        MethodChannel(messenger, CHANNEL).setMethodCallHandler(MultiCallbackHandler(0, this))
    }


    suspend fun sendTransaction(
        transactionId: String,
        transactionType: String,

        typeMediaAudio: Int?,
        typeMediaVideo: Int?,
        typeMediaPhoto: Int?,
        typeMediaEvidence: Int?


    ): Boolean? {
        val latch = CompletableDeferred<Boolean?>()
        // Each nullable media type falls back to 1 when null; for example, audio null and video 2
        // become audio 1 and video 2.
        var fMediaAudio: Int = 1
        if(typeMediaAudio != null){
            fMediaAudio = typeMediaAudio
        }

        var fMediaVideo: Int = 1
        if(typeMediaVideo != null){
            fMediaVideo = typeMediaVideo
        }

        var fMediaPhoto: Int = 1
        if(typeMediaPhoto != null){
            fMediaPhoto = typeMediaPhoto
        }

        var fMediaEvidence: Int = 1
        if(typeMediaEvidence != null){
            fMediaEvidence = typeMediaEvidence
        }

        try {
            // A fresh ApiClient replaces the transaction field on every call, and bind gets null
            // here, while checkApiAvailability passes a Listener.
            transaction = ApiClient(this@MainActivity)

            transaction.bind(null)



            entry = TransactionEntry()
            entry.setId(transactionId)
            entry.setType(transactionType)
            entry.setAudioType(fMediaAudio)
            entry.setVideoType(fMediaVideo)
            entry.setPhotoType(fMediaPhoto)
            entry.setEvidenceType(fMediaEvidence)

            transaction.submit(
                entry,
                Callback(latch, 1)
            )


            // Suspends until the Callback completes latch; if it is never completed, this call
            // does not return.
            return latch.await()
        } catch (e: Exception) {
            Log.i(LOG_TAG, "DEU RUIM")
        }
        return null
    }

    // UTILIDADES
    @SuppressLint("HardwareIds")
    suspend fun readAndroidId(): String? {
        val latch = CompletableDeferred<String?>()
        try {

            var android_id = Settings.Secure.getString(
                this@MainActivity.contentResolver,
                Settings.Secure.ANDROID_ID
            );

            // The deferred is completed just before await, so await returns at once with the ID,
            // which may be null.
            latch.complete(android_id)


            return latch.await()
        } catch (e: Exception) {
            Log.i(LOG_TAG, "DEU RUIM")
        }
        return null
    }

    suspend fun isDevelopmentSettingsEnabled(): Boolean {
        val latch = CompletableDeferred<Boolean>()
        try {
            // A missing setting reads as the default 0, so it counts as disabled; any nonzero
            // value counts as enabled.
            latch.complete(
                Settings.Secure.getInt(
                    this@MainActivity.contentResolver,
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                    0
                ) != 0
            )


            return latch.await()
        } catch (e: Exception) {
            Log.i(LOG_TAG, "DEU RUIM")
        }
        // On an exception the result is true, so a failed read is reported as enabled.
        return true
    }

    suspend fun initSession(code:String, passwd:String): Boolean {
        // The session id is the local time as 12 digits from two-digit year to seconds, so two
        // calls within the same second get the same id.
        val currentDate = SimpleDateFormat("yyMMddHHmmss").format(Date())

        val latch = CompletableDeferred<Boolean>()

        try {
            api = ApiClient(this@MainActivity)

            initRequest = TransactionEntry()
            initRequest.setId(currentDate)
            initRequest.setCode(code)
            initRequest.setPassword(passwd)
            // Photo type is fixed at 3 here, and the Callback gets initialCode 0 rather than the 1
            // used in sendTransaction.
            initRequest.setPhotoType(3)

            api.submit(
                initRequest,
                Callback(latch, initialCode)
            )


            return latch.await()
        } catch (e: Exception) {
            Log.i(LOG_TAG, "DEU RUIM")
        }
        return false
    }


    suspend fun connectApi(): Void?{
        val latch = CompletableDeferred<Void?>()

        try {
            // This local ApiClient shadows the api field, so connectApi leaves that field
            // unchanged.
            val api = ApiClient(this@MainActivity)


            api.request(
                Handler(4, latch),
            )


            // The Void? result only signals completion and carries no data.
            return latch.await()
        } catch (e: Exception) {
            Log.i(LOG_TAG, "DEU RUIM")
        }
        return null
    }

    suspend fun checkApiAvailability(): Boolean{
        val latch = CompletableDeferred<Boolean>()

        try {

            val api = ApiClient(this@MainActivity)

            // The result is whatever value the Listener completes latch with, or false if an
            // exception is thrown.
            api.bind(
                Listener(3,latch)
            )


            return latch.await()
        } catch (e: Exception) {
            Log.i(LOG_TAG, "DEU RUIM")
        }
        return false
    }


}
