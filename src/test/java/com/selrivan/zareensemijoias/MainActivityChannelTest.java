/*
 * Robolectric tests that drive MainActivity's platform channel the way the Dart side would and
 * check the recorded replies. Every test goes through the private call helper. It packs
 * alternating key/value pairs into an argument map, sends a ChannelCall on MainActivity.CHANNEL
 * through the activity's binaryMessenger, then runs the main looper until the RecordedResult holds
 * a status. The initAutoKeyagree and getStatus tests call configTap first, so a session is already
 * open when the call under test runs.
 */
package com.selrivan.zareensemijoias;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import channels.ChannelCall;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import replies.RecordedResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityChannelTest {
    /**
     * Rebuilt by start before each test, so each test talks to a freshly created activity.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start, postCreate, resume and visible before
        // any channel call is sent.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Keys sit at even positions and values at odd ones, so call("configTap", "code", "1234")
     * sends {code=1234}. An odd count runs past the array end. With no pairs, args stays null, so
     * the call carries null arguments rather than an empty map.
     */
    private RecordedResult call(String method, Object... keyValues) throws InterruptedException {
        Map<String, Object> args = null;
        for (int i = 0; i < keyValues.length; i += 2) {
            if (args == null) args = new HashMap<>();
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        RecordedResult reply = new RecordedResult();
        activity.binaryMessenger.send(MainActivity.CHANNEL, new ChannelCall(method, args), reply);
        // Up to 500 rounds of idling the main looper and sleeping 20 ms give replies posted from
        // other threads about 10 seconds to arrive. A reply still pending comes back with a null
        // status, and the assertions then fail on it.
        for (int i = 0; i < 500 && !reply.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!reply.isDone()) Thread.sleep(20);
        }
        return reply;
    }

    @Test
    public void verificaModoDevFollowsTheDeveloperSetting() throws Exception {
        // The tests read only the reply, which must follow the stored value: 1 gives true and 0
        // gives false.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertEquals(true, call("verificaModoDev").value);
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        assertEquals(false, call("verificaModoDev").value);
    }

    @Test
    public void verificaAndroidIDAnswersTheDeviceId() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", call("verificaAndroidID").value);
    }

    @Test
    public void checkSafeEnvironmentAnswersFalse() throws Exception {
        // Nothing is set up first; the reply is expected to be false under Robolectric.
        assertEquals(false, call("checkSafeEnvironment").value);
    }

    @Test
    public void initCreatesTheTransactionClient() throws Exception {
        // The expected reply is success with a null value, and activity.transaction must be set
        // afterwards.
        RecordedResult reply = call("init");
        assertEquals("success", reply.status);
        assertNull(reply.value);
        assertNotNull(activity.transaction);
    }

    @Test
    public void configTapOpensASessionWithCodeAndPasswd() throws Exception {
        assertEquals(true, call("configTap", "code", "1234", "passwd", "segredo").value);
        // A missing passwd is expected to give an INVALID_ARGUMENT error, not a false value.
        assertEquals("INVALID_ARGUMENT", call("configTap", "code", "1234").errorCode);
    }

    @Test
    public void paymentIsDeclined() throws Exception {
        // Three cases are checked. A complete CREDIT request answers false. A negative
        // typeMediaAudio answers success with a null value rather than an error. A request without
        // transactionType answers INVALID_ARGUMENT.
        assertEquals(false, call("payment", "transactionId", "t1", "transactionType", "CREDIT").value);
        RecordedResult invalid = call("payment", "transactionId", "t2", "transactionType", "DEBIT", "typeMediaAudio", -1);
        assertEquals("success", invalid.status);
        assertNull(invalid.value);
        assertEquals("INVALID_ARGUMENT", call("payment", "transactionId", "t3").errorCode);
    }

    @Test
    public void initAutoKeyagreeAgreesAKeyForTheOpenSession() throws Exception {
        call("configTap", "code", "1234", "passwd", "segredo");
        assertEquals("success", call("initAutoKeyagree").status);
        // The key is looked up in the same "payment_terminal" preferences file, under session_key.
        assertNotNull(activity.getSharedPreferences("payment_terminal", Context.MODE_PRIVATE).getString("session_key", null));
    }

    @Test
    public void getStatusAnswersTheTerminalsAvailability() throws Exception {
        call("configTap", "code", "1234", "passwd", "segredo");
        assertEquals(true, call("getStatus").value);
    }

    @Test
    public void getPermissionsAnswersEachManifestPermission() throws Exception {
        // Only INTERNET is granted, so CAMERA is expected to map to false.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Map<?, ?> permissions = (Map<?, ?>) call("getPermissions").value;
        assertEquals(true, permissions.get(Manifest.permission.INTERNET));
        assertEquals(false, permissions.get(Manifest.permission.CAMERA));
    }

    @Test
    public void otherMethodsAreNotImplemented() throws Exception {
        // A method name the channel does not handle is expected to answer with the notImplemented
        // status.
        assertEquals("notImplemented", call("abrirGaveta").status);
    }
}
