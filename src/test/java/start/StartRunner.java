/*
 * Runs the app under Robolectric from the command line, steered by system properties. start.calls
 * sends method calls to MainActivity's channel and prints each reply. start.screen opens an
 * activity with extras from start.extras, presses the view ids in start.clicks and then hands
 * control to the feed method named by start.feed. The single test starts a local BackendServer and
 * points galtalor.backend.url at it for the whole run. After each step, settle prints the visible
 * texts, any started activity and any finish result. The feed methods play the child screens, the
 * camera and the picker by clicking, storing made-up data and passing result codes back with
 * receiveResult.
 */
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import co.galtalor.sdk.documents.physical.presentation.CaptureFakes;
import org.robolectric.android.controller.ActivityController;
import replies.RecordedResult;
import sdkbackend.BackendServer;

// The start: sends the command line's method calls to MainActivity's channel (the Dart side's part), or starts an SDK
// screen with the command line's extras (the integrating program's part), printing what comes back.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {app.document.ui.LivenessFrames.Yuv.class, co.galtalor.sdk.documents.digital.presentation.view.PdfPages.class})
public class StartRunner {
    @Test
    public void run() throws Exception {
        // Port 0 lets the server take a free port. The property is set before either mode runs, so
        // anything reading it during the run gets the local URL.
        BackendServer server = BackendServer.start(0);
        System.setProperty("galtalor.backend.url", server.baseUrl());
        try {
            // Both modes can run in one invocation, calls first and then the screen; an empty
            // property skips its mode.
            String calls = System.getProperty("start.calls", "");
            if (!calls.isEmpty()) callChannel(calls);
            String screen = System.getProperty("start.screen", "");
            if (!screen.isEmpty()) openScreen(screen, System.getProperty("start.extras", ""), System.getProperty("start.clicks", ""), System.getProperty("start.feed", ""));
        } finally {
            server.stop();
        }
    }

    private void callChannel(String calls) throws InterruptedException {
        // A fixed ANDROID_ID is stored before the activity is built, so verificaAndroidID answers
        // the same value on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4e60");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls are separated by ';'. The first word of each call is the method and the rest are
        // key=value words. For example "configTap code=1234 passwd=x; getStatus" sends two calls,
        // the second with null args. Values whose key starts with typeMedia are parsed as
        // Integers, and a non-number there throws. A word without '=' leaves kv[1] missing.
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
            // Up to 300 rounds of idle plus 20 ms sleep, about 6 seconds; a reply still without a
            // status prints as "no reply".
            for (int i = 0; i < 300 && !reply.isDone(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println(words[0] + " -> " + (reply.isDone() ? describe(reply) : "no reply"));
        }
    }

    // Matches RecordedResult.toString for success and error. Any other status, such as
    // notImplemented, is printed as is; the caller never passes a pending reply.
    private static String describe(RecordedResult reply) {
        if ("success".equals(reply.status)) return "success " + reply.value;
        if ("error".equals(reply.status)) return "error " + reply.errorCode + ": " + reply.errorMessage;
        return reply.status;
    }

    private void openScreen(String screen, String extras, String clicks, String feed) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The access token and the numeric env come from string resources, and env must parse as
        // an int. start then runs blocking on the IO dispatcher, and its result is printed before
        // the screen opens.
        SdkStartup.install(app, app.getString(R.string.acessToken), Integer.parseInt(app.getString(R.string.env)));
        System.out.println("SDK start-up: " + BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> SdkStartup.INSTANCE.start(app, c)));
        Intent intent = new Intent(app, Class.forName(screen));
        // Extras take the form key=type:value joined by ';', for example
        // "document_type=int:3;flag=bool:true". Blank entries are skipped, and an entry without
        // '=' or ':' throws.
        for (String extra : extras.split(";")) {
            if (extra.isBlank()) continue;
            String[] kv = extra.trim().split("=", 2);
            String[] tv = kv[1].split(":", 2);
            putExtra(intent, kv[0], tv[0], tv[1]);
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // With the choreographer paused, frame callbacks on the capture screen no longer run on
        // their own while the runner idles the looper.
        if (screen.endsWith("DocumentCaptureActivity")) ShadowChoreographer.setPaused(true);
        if (screen.endsWith("DocumentPreviewActivity")) {
            // A made-up good document is stored for the type in the intent's document_type extra
            // before the preview screen is built. A missing extra falls back to index 20 of
            // DocumentType.values().
            new app.document.ui.LocalDataSource(app).save(CaptureFakes.jpeg(CaptureFakes.goodDocument()), documents.DocumentType.values()[intent.getIntExtra("document_type", 20)]);
        }
        ActivityController<Activity> controller = Robolectric.buildActivity((Class<Activity>) Class.forName(screen), intent).setup();
        Activity activity = controller.get();
        settle(activity);
        // Clicks are comma-separated view id names looked up in the app's package. An unknown name
        // resolves to id 0, findViewById returns null, and performClick throws.
        for (String id : clicks.split(",")) {
            if (id.isBlank()) continue;
            activity.findViewById(activity.getResources().getIdentifier(id.trim(), "id", app.getPackageName())).performClick();
            System.out.println("clicked " + id.trim());
            settle(activity);
        }
        if (!feed.isEmpty()) {
            // The feed name picks a static method "feed" + name taking an Activity; for example
            // start.feed=Liveness calls feedLiveness. It is invoked with a null receiver.
            StartRunner.class.getDeclaredMethod("feed" + feed, Activity.class).invoke(null, activity);
            settle(activity);
        }
    }

    // The flow manager's child screens' part: press Start for each step and answer as each screen answers.
    static void feedFlowManager(Activity a) {
        // At most four steps, stopping early once the flow manager finishes. Each Start press must
        // start one activity for result, and getNextStartedActivityForResult removes it from the
        // queue. The answer code depends on the child: 140 for the side selector, 10 for digital
        // upload, 120 with a galtalor_token extra for SendDataActivity, and 8 for any other.
        for (int i = 0; i < 4 && !a.isFinishing(); i++) {
            a.findViewById(co.galtalor.sdk.R.id.flow_start_button).performClick();
            Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
            String name = next.getComponent().getShortClassName();
            int code = name.endsWith("DocumentSideSelectorActivity") ? 140 : name.endsWith("DigitalDocumentUploadActivity") ? 10 : name.endsWith("SendDataActivity") ? 120 : 8;
            // A tutorial child is built on its own and paged through before its result code is fed
            // back.
            if (name.endsWith("TutorialActivity")) pageThrough(Robolectric.buildActivity(co.galtalor.sdk.core.tutorial.presentation.TutorialActivity.class, next).setup().get());
            shadowOf(a).receiveResult(next, code, code == 120 ? new Intent().putExtra("galtalor_token", "runner-token") : null);
            System.out.println("step " + name + " -> " + code);
        }
    }

    // Presses the tutorial's next button until it starts what follows or closes.
    static void pageThrough(Activity tutorial) {
        int pages = 0;
        // There is no cap on presses: the loop ends only when the tutorial finishes or starts
        // something for result. peek leaves that start queued, so it can be printed below.
        while (!tutorial.isFinishing() && shadowOf(tutorial).peekNextStartedActivityForResult() == null) {
            tutorial.findViewById(co.galtalor.sdk.R.id.tutorial_activity_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            pages++;
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(tutorial).peekNextStartedActivityForResult();
        System.out.println("tutorial: " + pages + " presses of next -> " + (started == null ? "closed" : "opened " + started.intent.getComponent().getShortClassName()));
    }

    // The capture screens' part for the side selector: store a made-up picture for the side asked and answer 10.
    static void feedSideSelector(Activity a) {
        // One 640x400 gray JPEG at quality 90 is encoded once and its bytes reused for every side.
        Bitmap bmp = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Up to two rounds, stopping when the selector finishes. Each round stores the picture
        // under the side taken from the capture intent's document_type (index 20 when missing) and
        // answers 10.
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
            case "ints":
                java.util.ArrayList<Integer> list = new java.util.ArrayList<>();
                for (String n : value.split(",")) list.add(Integer.valueOf(n.trim()));
                intent.putIntegerArrayListExtra(key, list);
                return;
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

    // Fifty rounds each advance the main looper's clock 20 ms and sleep 20 ms, about one simulated
    // and one real second, so delayed and background work can post back before printing.
    private static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        printTexts(activity.getWindow().getDecorView());
        // peek does not consume the started intent, so a feed method can still take it later. An
        // intent with no component is printed by its action.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("== opened " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()) + " " + next.getExtras());
        if (activity.isFinishing()) {
            Intent data = shadowOf(activity).getResultIntent();
            System.out.println("== finished with result " + shadowOf(activity).getResultCode() + (data == null ? "" : " " + data.getExtras()));
        }
    }

    private static void printTexts(View view) {
        // Depth-first walk. An invisible or gone view hides its whole subtree, and every visible
        // TextView subclass with text is printed, buttons included.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    // The document picker's part for digital upload: a made-up PDF of the screen's document type through a content Uri
    // (-Dstart.pdf=big|text for the failure cases); then continue, open the feedback screen, press its main button and pass its answer back.
    static void feedDigitalUpload(Activity a) throws Exception {
        // The document type comes from the screen's own intent, falling back to index 20.
        documents.DocumentType type = documents.DocumentType.values()[a.getIntent().getIntExtra("document_type", 20)];
        String kind = System.getProperty("start.pdf", "ok");
        // start.pdf picks the file. "text" gives the bare type name as a .txt file. "big"
        // zero-pads the PDF to 3 * 1024 * 1024 + 1 = 3,145,729 bytes and keeps the .pdf name. Any
        // other value, "ok" by default, gives a generated PDF titled "<TYPE> digital".
        byte[] bytes = kind.equals("text") ? type.name().getBytes() : co.galtalor.sdk.documents.digital.presentation.view.PdfFiles.pdf(type.name() + " digital");
        if (kind.equals("big")) bytes = java.util.Arrays.copyOf(bytes, 3 * 1024 * 1024 + 1);
        android.net.Uri uri = co.galtalor.sdk.documents.digital.presentation.view.PdfFiles.put(type.name().toLowerCase() + (kind.equals("text") ? ".txt" : ".pdf"), bytes);
        View choose = a.findViewById(co.galtalor.sdk.R.id.cta_button);
        // The choose button is pressed only when the layout has it. Either way a picker must
        // already have been started for result, or reading its intent fails.
        if (choose != null) choose.performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        settle(a);
        android.graphics.drawable.Drawable page = ((android.widget.ImageView) a.findViewById(co.galtalor.sdk.R.id.iv_pdf_preview)).getDrawable();
        System.out.println("preview: " + (page == null ? "none" : "first page " + page.getIntrinsicWidth() + "x" + page.getIntrinsicHeight()));
        a.findViewById(co.galtalor.sdk.R.id.continue_button).performClick();
        System.out.println("picked " + uri + " (" + bytes.length + " bytes), continue pressed");
        // Waits up to 200 rounds of 50 ms plus idle, about 10 seconds, for the screen to finish or
        // start the feedback screen. A finished screen ends the feed with no feedback step.
        for (int i = 0; i < 200 && !a.isFinishing() && shadowOf(a).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (a.isFinishing()) return;
        Intent feedback = shadowOf(a).getNextStartedActivityForResult().intent;
        // The feedback screen is built from the started intent. Its main button is pressed, and
        // its result code and data are fed back to the upload screen.
        Activity screen = Robolectric.buildActivity(co.galtalor.sdk.documents.digital.presentation.view.feedback.DigitalDocumentFeedbackActivity.class, feedback).setup().get();
        settle(screen);
        screen.findViewById(co.galtalor.sdk.R.id.feedback_primary_button).performClick();
        int code = shadowOf(screen).getResultCode();
        System.out.println("feedback " + feedback.getParcelableExtra("digital_document_feedback") + ": main button -> " + code);
        shadowOf(a).receiveResult(feedback, code, shadowOf(screen).getResultIntent());
    }

    // The user's grant and the camera's part for liveness: made-up NV21 frames of a drawn face (neutral until the smile is
    // asked, then smiling); open the preview it starts (uploads the captures), press Continue and pass its answer back.
    static void feedLiveness(Activity a) throws Exception {
        co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity live = (co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity) a;
        shadowOf(a.getApplication()).grantPermissions("android.permission.CAMERA");
        // The permission callback is called directly with request code 1, and grant result 0 is
        // PackageManager.PERMISSION_GRANTED.
        live.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{0});
        co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivityTest.feed(live, app.document.ui.LivenessFrames.frame(app.document.ui.LivenessFrames.neutral()), app.document.ui.LivenessState.CHALLENGE_CAPTURE, 150);
        co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivityTest.feed(live, app.document.ui.LivenessFrames.frame(app.document.ui.LivenessFrames.smiling()), app.document.ui.LivenessState.SUCCESS, 60);
        Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity p = Robolectric.buildActivity(co.galtalor.sdk.liveness.presentation.preview.views.LivenessPreviewActivity.class, preview).setup().get();
        View next = p.findViewById(co.galtalor.sdk.R.id.next_step_button);
        // Waits up to 250 rounds of idle plus 40 ms for the next button to become enabled before
        // pressing it. The preview's result code is then passed back with no data.
        for (int i = 0; i < 250 && !next.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        settle(p);
        next.performClick();
        System.out.println("liveness preview -> " + shadowOf(p).getResultCode());
        shadowOf(a).receiveResult(preview, shadowOf(p).getResultCode(), null);
    }

    // The camera's part for automatic capture: one made-up document frame for the quality check, then the picture taken on CAPTURING.
    static void feedDocumentCapture(Activity a) throws Exception {
        co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity dca = (co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity) a;
        // One good frame goes to the quality checker. The runner waits for the CAPTURING status
        // and then delivers the picture through the capture callback, as if the camera had taken
        // it.
        capture.DocumentCaptureViewModel m = (capture.DocumentCaptureViewModel) dca.viewModel.getValue();
        m.qualityChecker.offer(CaptureFakes.goodDocument());
        CaptureFakes.await(() -> m.state.getValue() != null && m.state.getValue().status == capture.CaptureStatus.CAPTURING);
        System.out.println("frame judged: " + m.state.getValue());
        new app.document.ui.DocumentCaptureCallback(dca).onBitmapReady(CaptureFakes.goodDocument());
        answerPreview(a);
    }

    // The camera's part for manual capture: the picture taken when the shutter is pressed.
    static void feedManualCapture(Activity a) throws Exception {
        a.findViewById(co.galtalor.sdk.R.id.manual_capture_shutter).performClick();
        // The picture is handed to the activity's CameraView after the shutter press has been
        // handled.
        CaptureFakes.deliverPicture((com.otaliastudios.cameraview.CameraView) ((co.galtalor.sdk.documents.physical.presentation.manual.views.ManualDocumentCaptureActivity) a).cameraView.get(), CaptureFakes.goodDocument());
        answerPreview(a);
    }

    private static void answerPreview(Activity a) throws Exception {
        // Waits until something is started for result, consumes it, and prints its document_type,
        // or -1 when the extra is missing. It then answers with code 10.
        CaptureFakes.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent preview = shadowOf(a).getNextStartedActivityForResult().intent;
        System.out.println("stored, opened " + preview.getComponent().getShortClassName() + " document_type=" + preview.getIntExtra("document_type", -1) + " -> 10");
        shadowOf(a).receiveResult(preview, 10, null);
    }
}
