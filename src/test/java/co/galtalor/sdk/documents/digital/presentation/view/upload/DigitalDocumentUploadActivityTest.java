/*
 * Runs DigitalDocumentUploadActivity end to end against a local backend. Each test picks a file
 * served by PdfFiles, lets PdfPages render its preview with native graphics, presses continue and
 * waits for the upload's outcome. In the COMPLETE flow that is a DigitalDocumentFeedbackActivity,
 * whose state is checked and whose result is fed back. In the DOC flow the activity finishes
 * itself with code 10 or 500. The SDK gets the backend address from the galtalor.backend.url
 * system property, which is set before each test and cleared after.
 */
package co.galtalor.sdk.documents.digital.presentation.view.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import app.document.ui.DigitalDocumentFeedback;
import app.document.ui.DocumentUploadFragment;
import app.document.ui.SdkConfig;
import app.document.ui.SdkStartup;
import co.galtalor.sdk.R;
import co.galtalor.sdk.documents.digital.presentation.view.PdfFiles;
import co.galtalor.sdk.documents.digital.presentation.view.PdfPages;
import co.galtalor.sdk.documents.digital.presentation.view.feedback.DigitalDocumentFeedbackActivity;
import com.sun.net.httpserver.HttpServer;
import documents.DocumentType;
import errors.FileSizeError;
import flow.CallType;
import flow.Flow;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import sdkbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PdfPages.class)
public class DigitalDocumentUploadActivityTest {
    /**
     * One backend per test, created in startBackend and stopped in stopBackend.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The server's base URL is published through the system property before SDK startup runs,
        // with the same key given to both.
        server = BackendServer.start(0, "test-key");
        System.setProperty("galtalor.backend.url", server.baseUrl());
        SdkStartup.install(RuntimeEnvironment.getApplication(), "test-key", 0);
    }

    @After
    public void stopBackend() {
        server.stop();
        // Clearing the property keeps a backend URL, including one a test overrode, from reaching
        // later tests.
        System.clearProperty("galtalor.backend.url");
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds. Each round idles the main looper
     * so results posted by background upload work are delivered. The final assert fails with
     * "timed out" if the condition never held.
     */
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

    /** Answers the open PDF picker with the given file. */
    private static void pick(Activity activity, Uri uri) {
        // Consumes the pending picker request and checks it asks for PDF content. It then answers
        // with RESULT_OK and the Uri as data.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitFeedback(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the request in place while polling; get then consumes it once it exists.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent feedback = shadow.getNextStartedActivityForResult().intent;
        assertEquals(DigitalDocumentFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        return feedback;
    }

    /** Picks the file, presses continue and returns the feedback screen the upload opens. */
    private static Intent upload(Activity activity, Uri uri) throws Exception {
        pick(activity, uri);
        activity.findViewById(R.id.continue_button).performClick();
        return awaitFeedback(activity);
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
        Bitmap page = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_pdf_preview)).getDrawable()).getBitmap();
        // The preview bitmap matches the MediaBox [0 0 200 120] that PdfFiles.pdf writes, as sized
        // by PdfPages.
        assertEquals(200, page.getWidth());
        assertEquals(120, page.getHeight());
        // By the time the preview is shown, the descriptor openFile handed out must already be
        // closed.
        assertFalse("the previewed file is closed", PdfFiles.opened.getFileDescriptor().valid());

        activity.findViewById(R.id.continue_button).performClick();
        Intent feedback = awaitFeedback(activity);
        assertEquals(DigitalDocumentFeedback.FEEDBACK_SUCCESS_ALMOST_THERE, feedbackOf(feedback));
        // The key names a file the backend stored, so its existence shows the upload reached the
        // server.
        String key = feedback.getStringExtra("file_key");
        assertTrue(new File(server.storageDir(), key).isFile());

        ShadowActivity shadow = shadowOf(activity);
        // Feeding code 5 back must make the upload screen finish with that code and the key.
        shadow.receiveResult(feedback, 5, new Intent().putExtra("file_key", key));
        assertEquals(5, shadow.getResultCode());
        assertEquals(key, shadow.getResultIntent().getStringExtra("file_key"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oversizedWrongTypeAndInvalidFilesGiveTheirFeedback() throws Exception {
        // 3 * 1024 * 1024 + 10 = 3,145,738 bytes, with a valid PDF at the front and zero bytes
        // after, so only the size is off.
        byte[] big = new byte[3 * 1024 * 1024 + 10];
        System.arraycopy(PdfFiles.pdf("CNH"), 0, big, 0, PdfFiles.pdf("CNH").length);
        DigitalDocumentUploadActivity oversized = start(Flow.COMPLETE, CallType.INDIVIDUAL, DocumentType.CNH);
        Intent feedback = upload(oversized, PdfFiles.put("big.pdf", big));
        assertEquals(DigitalDocumentFeedback.FEEDBACK_FAIL_SIZE, feedbackOf(feedback));
        shadowOf(oversized).receiveResult(feedback, 4, null);
        assertEquals(4, shadowOf(oversized).getResultCode());
        assertTrue(oversized.isFinishing());

        DigitalDocumentUploadActivity text = start(Flow.COMPLETE, CallType.INDIVIDUAL, DocumentType.CNH);
        // These bytes lack the %PDF- header, so PdfPages.create rejects them and the preview area
        // shows the unavailable text instead of a page.
        pick(text, PdfFiles.put("cnh.txt", "CNH".getBytes()));
        assertEquals(text.getString(R.string.pdf_not_available), ((TextView) text.findViewById(R.id.pdf_description)).getText().toString());
        text.findViewById(R.id.continue_button).performClick();
        assertEquals(DigitalDocumentFeedback.FEEDBACK_FAIL_TYPE, feedbackOf(awaitFeedback(text)));

        // A valid PDF whose text reads CNH, uploaded as a CRLV, gives the CRLV-specific feedback.
        DigitalDocumentUploadActivity other = start(Flow.COMPLETE, CallType.INDIVIDUAL, DocumentType.CRLV);
        assertEquals(DigitalDocumentFeedback.FEEDBACK_FAIL_DOCUMENT_CRLV,
                feedbackOf(upload(other, PdfFiles.put("cnh2.pdf", PdfFiles.pdf("CNH")))));
    }

    @Test
    public void uploadAnsweredWithoutFileKeyGivesTheGenericFeedback() throws Exception {
        // A bare server that answers every path with status 200 and an empty JSON object, so the
        // response carries no file key.
        HttpServer noKey = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noKey.createContext("/", exchange -> {
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noKey.start();
        // Overrides the URL set in startBackend; stopBackend clears it afterwards.
        System.setProperty("galtalor.backend.url", "http://127.0.0.1:" + noKey.getAddress().getPort() + "/");
        // A static setting, so it is restored in finally; otherwise it would stay false for later
        // tests.
        SdkConfig.useDigitalPdf = false;
        try {
            DigitalDocumentUploadActivity activity = start(Flow.COMPLETE, CallType.INDIVIDUAL, DocumentType.CNH);
            assertEquals(DigitalDocumentFeedback.FEEDBACK_FAIL_GENERIC, feedbackOf(upload(activity, PdfFiles.put("nokey.pdf", PdfFiles.pdf("CNH")))));
        } finally {
            SdkConfig.useDigitalPdf = true;
            noKey.stop(0);
        }
    }

    @Test
    public void singleDocumentCallReturns10Or500WithTheErrorAndCancelCloses() throws Exception {
        // In the DOC flow no feedback screen opens. The activity finishes itself, so the test
        // waits on isFinishing.
        DigitalDocumentUploadActivity ok = start(Flow.DOC, CallType.INDIVIDUAL, DocumentType.CRLV);
        pick(ok, PdfFiles.put("crlv.pdf", PdfFiles.pdf("CRLV 2024")));
        ok.findViewById(R.id.continue_button).performClick();
        await(ok::isFinishing);
        assertEquals(10, shadowOf(ok).getResultCode());

        DigitalDocumentUploadActivity big = start(Flow.DOC, CallType.INDIVIDUAL, DocumentType.CRLV);
        // All-zero bytes over the same size end with code 500 and a FileSizeError in
        // captured_exception.
        pick(big, PdfFiles.put("crlv-big.pdf", new byte[3 * 1024 * 1024 + 10]));
        big.findViewById(R.id.continue_button).performClick();
        await(big::isFinishing);
        assertEquals(500, shadowOf(big).getResultCode());
        assertTrue(shadowOf(big).getResultIntent().getSerializableExtra("captured_exception") instanceof FileSizeError);

        DigitalDocumentUploadActivity cancelled = start(Flow.DOC, CallType.INDIVIDUAL, DocumentType.CNH);
        Intent picker = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        // Cancelling the picker that opens on launch closes the screen without an upload.
        shadowOf(cancelled).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void flowCallPicksFromTheUploadScreenAndRetryReturnsToIt() throws Exception {
        DigitalDocumentUploadActivity activity = start(Flow.COMPLETE, CallType.FLOW, DocumentType.CNH);
        // With CallType.FLOW the activity first shows the upload fragment, found by its tag, and
        // its cta_button opens the picker.
        DocumentUploadFragment choose = (DocumentUploadFragment) activity.getSupportFragmentManager().findFragmentByTag("upload-fragment");
        assertEquals(activity.getString(R.string.fwf_document_upload_title, "CNH"), choose.getBinding().title.getText().toString());
        activity.findViewById(R.id.cta_button).performClick();
        // The bytes have the %PDF- header but no page objects, so PdfPages reports zero pages. The
        // flow still reaches feedback, with the CNH document failure.
        Intent feedback = upload(activity, PdfFiles.put("scan.pdf", "%PDF-1.4 CNH".getBytes()));
        assertEquals(DigitalDocumentFeedback.FEEDBACK_FAIL_DOCUMENT_CNH, feedbackOf(feedback));

        // Code 3 from feedback must keep the activity open and show the upload fragment again for
        // another pick.
        shadowOf(activity).receiveResult(feedback, 3, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(choose.isVisible());
    }
}
