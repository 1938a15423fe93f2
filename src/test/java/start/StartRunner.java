package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.document.ui.SdkStartup;
import channels.ChannelCall;
import com.selrivan.zareensemijoias.MainActivity;
import com.selrivan.zareensemijoias.R;
import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import replies.RecordedResult;
import sdkbackend.BackendServer;

// The start: sends the command line's method calls to MainActivity's channel (the Dart side's part), or starts an SDK
// screen with the command line's extras (the integrating program's part), printing what comes back.
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("galtalor.backend.url", server.baseUrl());
        try {
            String calls = System.getProperty("start.calls", "");
            if (!calls.isEmpty()) callChannel(calls);
            String screen = System.getProperty("start.screen", "");
            if (!screen.isEmpty()) openScreen(screen, System.getProperty("start.extras", ""), System.getProperty("start.clicks", ""), System.getProperty("start.feed", ""));
        } finally {
            server.stop();
        }
    }

    private void callChannel(String calls) throws InterruptedException {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4e60");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String call : calls.split(";")) {
            String[] words = call.trim().split("\\s+");
            Map<String, Object> args = null;
            for (int i = 1; i < words.length; i++) {
                if (args == null) args = new LinkedHashMap<>();
                String[] kv = words[i].split("=", 2);
                args.put(kv[0], kv[0].startsWith("typeMedia") ? (Object) Integer.valueOf(kv[1]) : kv[1]);
            }
            RecordedResult reply = new RecordedResult();
            activity.binaryMessenger.send(MainActivity.CHANNEL, new ChannelCall(words[0], args), reply);
            for (int i = 0; i < 300 && !reply.isDone(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println(words[0] + " -> " + (reply.isDone() ? describe(reply) : "no reply"));
        }
    }

    private static String describe(RecordedResult reply) {
        if ("success".equals(reply.status)) return "success " + reply.value;
        if ("error".equals(reply.status)) return "error " + reply.errorCode + ": " + reply.errorMessage;
        return reply.status;
    }

    private void openScreen(String screen, String extras, String clicks, String feed) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        SdkStartup.install(app, app.getString(R.string.acessToken), Integer.parseInt(app.getString(R.string.env)));
        System.out.println("SDK start-up: " + BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> SdkStartup.INSTANCE.start(app, c)));
        Intent intent = new Intent(app, Class.forName(screen));
        for (String extra : extras.split(";")) {
            if (extra.isBlank()) continue;
            String[] kv = extra.trim().split("=", 2);
            String[] tv = kv[1].split(":", 2);
            putExtra(intent, kv[0], tv[0], tv[1]);
        }
        ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), intent).setup();
        Activity activity = controller.get();
        settle(activity);
        for (String id : clicks.split(",")) {
            if (id.isBlank()) continue;
            activity.findViewById(activity.getResources().getIdentifier(id.trim(), "id", app.getPackageName())).performClick();
            System.out.println("clicked " + id.trim());
            settle(activity);
        }
        if (!feed.isEmpty()) {
            StartRunner.class.getDeclaredMethod("feed" + feed, Activity.class).invoke(null, activity);
            settle(activity);
        }
    }

    // The flow manager's child screens' part: press Start for each step and answer as each screen answers.
    static void feedFlowManager(Activity a) {
        for (int i = 0; i < 4 && !a.isFinishing(); i++) {
            a.findViewById(co.galtalor.sdk.R.id.flow_start_button).performClick();
            Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
            String name = next.getComponent().getShortClassName();
            int code = name.endsWith("DocumentSideSelectorActivity") ? 140 : name.endsWith("DigitalDocumentUploadActivity") ? 10 : name.endsWith("SendDataActivity") ? 120 : 8;
            shadowOf(a).receiveResult(next, code, code == 120 ? new Intent().putExtra("galtalor_token", "runner-token") : null);
            System.out.println("step " + name + " -> " + code);
        }
    }

    // The capture screens' part for the side selector: store a made-up picture for the side asked and answer 10.
    static void feedSideSelector(Activity a) {
        Bitmap bmp = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        for (int i = 0; i < 2 && !a.isFinishing(); i++) {
            a.findViewById(co.galtalor.sdk.R.id.side_continue_button).performClick();
            Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
            documents.DocumentType side = documents.DocumentType.values()[capture.getIntExtra("document_type", 20)];
            new app.document.ui.LocalDataSource(a).save(out.toByteArray(), side);
            shadowOf(a).receiveResult(capture, 10, null);
            System.out.println("capture " + side + " -> 10");
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void putExtra(Intent intent, String key, String type, String value) throws ReflectiveOperationException {
        switch (type) {
            case "int": intent.putExtra(key, Integer.parseInt(value)); return;
            case "bool": intent.putExtra(key, Boolean.parseBoolean(value)); return;
            case "str": intent.putExtra(key, value); return;
            default:
                Class cls = Class.forName(type);
                if (!cls.isEnum()) {
                    String[] fields = value.split(",", 2);
                    intent.putExtra(key, (Parcelable) cls.getConstructor(String.class, String.class).newInstance(fields[0], fields[1]));
                    return;
                }
                Enum constant = Enum.valueOf(cls, value);
                if (constant instanceof Parcelable) intent.putExtra(key, (Parcelable) constant);
                else intent.putExtra(key, (Serializable) constant);
        }
    }

    private static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        printTexts(activity.getWindow().getDecorView());
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("== opened " + next.getComponent().getClassName() + " " + next.getExtras());
        if (activity.isFinishing()) {
            Intent data = shadowOf(activity).getResultIntent();
            System.out.println("== finished with result " + shadowOf(activity).getResultCode() + (data == null ? "" : " " + data.getExtras()));
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
