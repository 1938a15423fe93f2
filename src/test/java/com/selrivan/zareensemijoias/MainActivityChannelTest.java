package com.selrivan.zareensemijoias;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import channels.ChannelCall;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import replies.RecordedResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityChannelTest {
    @Test
    public void checkSafeEnvironmentAnswersFalse() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordedResult reply = new RecordedResult();
        activity.binaryMessenger.send(MainActivity.CHANNEL, new ChannelCall("checkSafeEnvironment", null), reply);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, reply.value);
    }
}
