/*
 * Each class is a suspend task, run with a CoroutineScope, that answers one host channel call
 * through CallResult. Most pass a single MainActivity method's return value straight to success.
 * SecureEnvironmentStartTask instead reduces SdkStartup's status to a Boolean, and
 * PermissionsQueryTask builds a map from the package manager. TapConfigTask and PaymentTask first
 * check their required string arguments and reply with an INVALID_ARGUMENT error, without calling
 * the activity, when one is missing. The completion parameter is accepted but never stored or
 * used.
 */
package app.dispatch

import android.content.pm.PackageManager
import app.document.ui.AuthStatus
import app.document.ui.SdkStartup
import channels.ChannelCall
import com.selrivan.zareensemijoias.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import replies.CallResult

// Answers startSecureEnvironment with whether the SDK started authenticated.
class SecureEnvironmentStartTask(private val result: CallResult, private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // success receives a Boolean that is true only when the status equals AUTHENTICATED.
        // INVALID_AUTH_KEY, UNAUTHENTICATED and CONNECTION_ERROR all give false rather than a
        // channel error.
        result.success(SdkStartup.start(activity) == AuthStatus.AUTHENTICATED)
    }
}

// Answers verificaModoDev.
class DevModeCheckTask(private val result: CallResult, private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.success(activity.isDevelopmentSettingsEnabled())
    }
}

// Answers initAutoKeyagree after the terminal's key agreement.
class AutoKeyAgreeTask(private val result: CallResult, private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.success(activity.connectApi())
    }
}

// Answers getStatus with the terminal's availability.
class StatusQueryTask(private val result: CallResult, private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.success(activity.checkApiAvailability())
    }
}

// Answers getPermissions with each permission the app requests and whether it is granted.
class PermissionsQueryTask(private val result: CallResult, private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // PackageInfo.requestedPermissions is null when the manifest requests none, and orEmpty
        // below turns that into an empty map.
        val requested = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        // Maps each requested permission name to whether it is granted at the time of the call,
        // e.g. {android.permission.CAMERA=true}. A name listed twice becomes a single key.
        result.success(requested.orEmpty().toList().associateWith { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED })
    }
}

// Answers configTap by opening a terminal session with code and passwd.
class TapConfigTask(private val activity: MainActivity, private val call: ChannelCall, private val result: CallResult, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val code: String? = call.argument("code")
        val passwd: String? = call.argument("passwd")
        // Both arguments are needed. A missing one ends the call with INVALID_ARGUMENT before
        // initSession, so the channel still gets exactly one reply.
        if (code == null || passwd == null) {
            result.error("INVALID_ARGUMENT", "code and passwd are required", null)
            return
        }
        result.success(activity.initSession(code, passwd))
    }
}

// Answers verificaAndroidID.
class AndroidIdCheckTask(private val result: CallResult, private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        result.success(activity.readAndroidId())
    }
}

// Answers payment with the terminal's verdict on the transaction.
class PaymentTask(private val activity: MainActivity, private val call: ChannelCall, private val result: CallResult, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val transactionId: String? = call.argument("transactionId")
        val transactionType: String? = call.argument("transactionType")
        if (transactionId == null || transactionType == null) {
            result.error("INVALID_ARGUMENT", "transactionId and transactionType are required", null)
            return
        }
        // The four media values are optional. Any Number is accepted and narrowed with toInt, so a
        // Long or Double also works, and an absent argument is passed on as null.
        result.success(
            activity.sendTransaction(
                transactionId,
                transactionType,
                call.argument<Number>("typeMediaAudio")?.toInt(),
                call.argument<Number>("typeMediaVideo")?.toInt(),
                call.argument<Number>("typeMediaPhoto")?.toInt(),
                call.argument<Number>("typeMediaEvidence")?.toInt(),
            )
        )
    }
}
