/*
 * Checks, by its assertions alone, what MultiCallbackHandler delivers when one of its callback
 * methods (onComplete, onSuccess, onFailure, then, send) is driven with a ready-made Play services
 * Task or a plain value. Each case builds a fresh handler from an integer and a target object,
 * pairing a different integer with each kind of target. The target is something the test can read
 * afterwards: a RecordedResult, a list, a wake lock, a job or a scheduled future. Robolectric
 * supplies the application, the permissions, the LocationManager, the PowerManager and the main
 * looper that the location and wake-lock cases need.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import functions.LocationUpdater;
import hostapi.StatusResult;
import hostapi.TaskReply;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import jsonencoding.ValueHolder;
import kotlin.jvm.functions.Function1;
import keyevent.KeyEventResponder;
import location.LastLocationRequest;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import replies.RecordedResult;
import sdk.bridge.RegistrationRpc;
import support.IntentJob;
import support.WakefulIntents;
import util.ErrorWrapper;

@RunWith(RobolectricTestRunner.class)
public class TaskCallbacksTest {
    /**
     * Builds a successful settings response in which only GPS and network usability vary. The
     * other LocationSettingsStates flags are fixed (BLE unusable, GPS and network present, BLE
     * absent), so a verdict can depend on those two arguments alone.
     */
    private static LocationSettingsResponse settings(boolean gps, boolean network) {
        return new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, new LocationSettingsStates(gps, network, false, true, true, false)));
    }

    /**
     * A GPS-provider Location that has only latitude and longitude set, and every other field left
     * at its default.
     */
    private static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    @Test
    public void locationSettingsReplyTellsWhetherLocationIsUsable() {
        RecordedResult reply = new RecordedResult();
        // Kind 1 treats location as usable when either provider is usable: here GPS is off and
        // network is on, and the reply is still true.
        new MultiCallbackHandler(1, new ValueHolder(reply)).onComplete(Tasks.forResult(settings(false, true)));
        assertEquals(true, reply.value);
        RecordedResult none = new RecordedResult();
        new MultiCallbackHandler(1, new ValueHolder(none)).onComplete(Tasks.forResult(settings(false, false)));
        assertEquals(false, none.value);
        RecordedResult failed = new RecordedResult();
        // A failed task and a successful task whose result is null give the same error code. A
        // null settings response is therefore never read as a plain false.
        new MultiCallbackHandler(1, new ValueHolder(failed)).onComplete(Tasks.forException(new IllegalStateException("off")));
        assertEquals("LOCATION_SERVICES_DISABLED", failed.errorCode);
        RecordedResult missing = new RecordedResult();
        new MultiCallbackHandler(1, new ValueHolder(missing)).onComplete(Tasks.forResult(null));
        assertEquals("LOCATION_SERVICES_DISABLED", missing.errorCode);
    }

    @Test
    public void locationUpdatesAndLastLocation() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted first, since registering for updates with LocationManager
        // requires that permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RecordedResult updates = new RecordedResult();
        // High accuracy, with a 1000 ms interval.
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).build();
        // Kind 2 pairs a LocationUpdater, which reports through a LastLocationRequest into
        // updates, with settings in which both providers are usable.
        new MultiCallbackHandler(2, new LocationUpdater(app, request, new LastLocationRequest(updates))).onSuccess(settings(true, true));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(-23.5, -46.6));
        // The simulated fix reaches listeners through the main looper, so without this idle
        // updates.value would still be empty at the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        // Fixes come back as a map keyed by "latitude" and "longitude", not as the Location
        // object.
        assertEquals(-23.5, ((Map<?, ?>) updates.value).get("latitude"));

        RecordedResult last = new RecordedResult();
        new MultiCallbackHandler(3, new LastLocationRequest(last)).onSuccess(location(-3.1, -60.0));
        assertEquals(-60.0, ((Map<?, ?>) last.value).get("longitude"));
        RecordedResult error = new RecordedResult();
        // On failure kind 3 gives a fixed error code, and the IOException message "no fix" is not
        // surfaced as that code.
        new MultiCallbackHandler(3, new LastLocationRequest(error)).onFailure(new IOException("no fix"));
        assertEquals("ERROR_WHILE_ACQUIRING_POSITION", error.errorCode);
    }

    private static Object token(Bundle bundle) throws IOException {
        // Kind 0 with a RegistrationRpc. then() either returns the value taken from the reply
        // bundle or throws.
        return new MultiCallbackHandler(0, new RegistrationRpc()).then(Tasks.forResult(bundle));
    }

    private static String failure(Bundle bundle) {
        // Returns the message of the IOException thrown for a bundle, which carries the error
        // code.
        return assertThrows(IOException.class, () -> token(bundle)).getMessage();
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void registrationTokenFromTheReplyBundle() throws Exception {
        assertEquals("tok-123", token(bundle("registration_id", "tok-123")));
        // The value under "unregistered" is returned just like a registration id.
        assertEquals("old-9", token(bundle("unregistered", "old-9")));
        // The error "RST" is renamed to INSTANCE_ID_RESET, while any other error string, such as
        // TOO_MANY_REGISTRATIONS, passes through unchanged.
        assertEquals("INSTANCE_ID_RESET", failure(bundle("error", "RST")));
        assertEquals("TOO_MANY_REGISTRATIONS", failure(bundle("error", "TOO_MANY_REGISTRATIONS")));
        assertEquals("SERVICE_NOT_AVAILABLE", failure(new Bundle()));
        // An empty bundle and a null bundle both give SERVICE_NOT_AVAILABLE.
        assertEquals("SERVICE_NOT_AVAILABLE", failure(null));
        MultiCallbackHandler rpc = new MultiCallbackHandler(0, new RegistrationRpc());
        // These four outcomes match Task.getResult(IOException.class): an IOException is rethrown
        // as is, any other exception is wrapped in RuntimeExecutionException, an incomplete task
        // gives IllegalStateException, and a cancelled task gives CancellationException.
        assertEquals("offline", assertThrows(IOException.class, () -> rpc.then(Tasks.forException(new IOException("offline")))).getMessage());
        assertThrows(RuntimeExecutionException.class, () -> rpc.then(Tasks.forException(new SecurityException())));
        assertThrows(IllegalStateException.class, () -> rpc.then(new TaskCompletionSource<Bundle>().getTask()));
        assertThrows(CancellationException.class, () -> rpc.then(Tasks.forCanceled()));
    }

    @Test
    public void keyEventReplyHandsTheHandledFlagToItsResponder() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        // Collects each handled flag the responder receives, in order.
        KeyEventResponder responder = handled::add;
        for (Object message : new Object[] {new JSONObject("{\"handled\": true}"), new JSONObject("{\"other\": 1}"), null}) {
            // An outer kind-0 handler wraps an inner kind-0 handler around the responder. The flag
            // is true for {"handled": true}, and false both when the key is missing and when the
            // message is null.
            new MultiCallbackHandler(0, new MultiCallbackHandler(0, responder)).send(message);
        }
        assertEquals(Arrays.asList(true, false, false), handled);
    }

    @Test
    public void hostApiTaskRepliesSendResultOrWrappedError() {
        List<Object> sent = new ArrayList<>();
        // On success the reply is a single list whose first element is the task result, followed
        // by the extra items given to the TaskReply.
        new MultiCallbackHandler(0, new TaskReply(3, new ArrayList<>(List.of("extra")), sent::add)).onComplete(Tasks.forResult(new StatusResult()));
        List<?> ok = (List<?>) sent.get(0);
        assertTrue(ok.get(0) instanceof StatusResult);
        assertEquals("extra", ok.get(1));
        IllegalStateException boom = new IllegalStateException("boom");
        new MultiCallbackHandler(0, new TaskReply(4, new ArrayList<>(List.of("extra")), sent::add)).onComplete(Tasks.forException(boom));
        // On failure the reply is ErrorWrapper.wrap of the exception, compared by equality with a
        // freshly wrapped copy.
        assertEquals(ErrorWrapper.wrap(boom), sent.get(1));
    }

    @Test
    public void taskCompletionKindsAndSuccessForwarding() {
        Application app = RuntimeEnvironment.getApplication();
        Intent wakeful = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Acquires a wake lock tied to this intent. The test then reads that lock back as the
        // latest one created by PowerManager.
        WakefulIntents.acquire(app, wakeful);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Kind 7 releases the intent's wake lock on completion, even when the task result is null.
        new MultiCallbackHandler(7, wakeful).onComplete(Tasks.forResult(null));
        assertFalse(lock.isHeld());

        IntentJob job = new IntentJob();
        // Kind 8 completes the job's completion source successfully.
        new MultiCallbackHandler(8, job).onComplete(Tasks.forResult(null));
        assertTrue(job.completion.getTask().isSuccessful());

        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // The one-hour delay keeps the future pending, so a cancelled state can only come from the
        // handler.
        ScheduledFuture<?> timeout = executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        new MultiCallbackHandler(9, timeout).onComplete(Tasks.forResult(null));
        assertTrue(timeout.isCancelled());
        // Stops the executor's thread so it does not outlive the test.
        executor.shutdownNow();

        List<Object> values = new ArrayList<>();
        // Kinds 14 and 15 both pass the success value straight to the function, in call order.
        new MultiCallbackHandler(14, (Function1<Object, Object>) values::add).onSuccess("a");
        new MultiCallbackHandler(15, (Function1<Object, Object>) values::add).onSuccess("b");
        assertEquals(Arrays.asList("a", "b"), values);
    }
}
