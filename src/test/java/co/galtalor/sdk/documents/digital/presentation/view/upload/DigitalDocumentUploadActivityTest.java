package co.galtalor.sdk.documents.digital.presentation.view.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.document.ui.DigitalDocumentFeedback;
import app.document.ui.DigitalDocumentUploadFragment;
import app.document.ui.DocumentUploadFragment;
import app.document.ui.SdkStartup;
import co.galtalor.sdk.R;
import co.galtalor.sdk.documents.digital.presentation.view.PdfFiles;
import co.galtalor.sdk.documents.digital.presentation.view.feedback.DigitalDocumentFeedbackActivity;
import documents.DocumentType;
import errors.FileSizeError;
import flow.CallType;
import flow.Flow;
import java.io.File;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import sdkbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DigitalDocumentUploadActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0, "tg5-key");
        System.setProperty("galtalor.backend.url", server.baseUrl());
        SdkStartup.install(RuntimeEnvironment.getApplication(), "tg5-key", 0);
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("galtalor.backend.url");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static DigitalDocumentUploadActivity start(Flow flow, CallType callType, DocumentType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalDocumentUploadActivity.class)
                .putExtra("flow", flow).putExtra("call_type", callType.ordinal())
                .putExtra("document_type", type.ordinal()).putExtra("input_type", 1);
        return Robolectric.buildActivity(DigitalDocumentUploadActivity.class, intent).setup().get();
    }

    /** Answers the open PDF picker with the given file; returns the screen's activity. */
    private static void pick(Activity activity, Uri uri) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the file, presses continue and waits for the feedback screen the upload opens. */
    private static Intent uploadToFeedback(DigitalDocumentUploadActivity activity, Uri uri) throws Exception {
        pick(activity, uri);
        activity.findViewById(R.id.continue_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent feedback = shadow.getNextStartedActivityForResult().intent;
        assertEquals(DigitalDocumentFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        return feedback;
    }

    private static DigitalDocumentFeedback feedbackOf(Intent intent) {
        return intent.getParcelableExtra("digital_document_feedback");
    }

    @Test
    public void pickedPdfIsPreviewedUploadedAndFeedbackCodeReturned() throws Exception {
        DigitalDocumentUploadActivity activity = start(Flow.COMPLETE, CallType.INDIVIDUAL, DocumentType.CNH);
        Uri uri = PdfFiles.put("cnh.pdf", PdfFiles.pdf("CNH digital"));
        pick(activity, uri);
        assertEquals("cnh.pdf", ((TextView) activity.findViewById(R.id.tv_file_name)).getText().toString());
        ImageView preview = activity.findViewById(R.id.iv_pdf_preview);
        View fallback = activity.findViewById(R.id.pdf_description);
        assertTrue(preview.getDrawable() != null || (fallback != null && fallback.isShown()));

        androidx.lifecycle.MutableLiveData<Object> ls = ((app.document.ui.DigitalDocumentViewModel) new androidx.lifecycle.ViewModelProvider(activity.getSupportFragmentManager().getFragments().get(0)).get(app.document.ui.DigitalDocumentViewModel.class)).uploadState;
        activity.findViewById(R.id.continue_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent feedback = shadow.getNextStartedActivityForResult().intent;
        Object st = ls.getValue();
        if (st instanceof app.document.ui.UploadFailure) ((app.document.ui.UploadFailure) st).error.printStackTrace(System.out);
        System.out.println("DBG " + st + " hits " + server.hits("/upload-urls") + " " + server.hits("/validate/document/digital"));
        assertEquals(DigitalDocumentFeedback.FEEDBACK_SUCCESS_ALMOST_THERE, feedbackOf(feedback));
        String key = feedback.getStringExtra("file_key");
        assertTrue(new File(server.storageDir(), key).isFile());

        shadow.receiveResult(feedback, 5, new Intent().putExtra("file_key", key));
        assertEquals(5, shadow.getResultCode());
        assertEquals(key, shadow.getResultIntent().getStringExtra("file_key"));
        assertTrue(activity.isFinishing());
    }
}
