/*
 * Exercises the multi-step screen that combines a document step with a liveness step, with a local
 * BackendServer behind SdkConfig. setUp starts the server and installs the SDK with a test key,
 * and only the first test also calls SdkStartup.start, uploads an image and queues its key. Each
 * test builds the activity from the intent made in start and clicks option cards. It then waits
 * with launched for the next activity-for-result and feeds results back through receiveResult.
 * tearDown stops the server and resets the static config the tests change, so later tests see the
 * defaults.
 */
package co.galtalor.sdk.complete_flow.onboarding.multistep.presentation.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.document.ui.DigitalDocumentFeedback;
import app.document.ui.DocumentRegistry;
import app.document.ui.DocumentRepository;
import app.document.ui.ImageUploader;
import app.document.ui.PayloadStore;
import app.document.ui.SaveFileKeyUseCase;
import app.document.ui.SdkConfig;
import app.document.ui.SdkStartup;
import app.document.ui.UploadViewModel;
import capture.DocumentSource;
import co.galtalor.sdk.R;
import co.galtalor.sdk.core.common_views.onboarding.singledoc.view.OnboardingManagerActivity;
import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload;
import co.galtalor.sdk.documents.digital.presentation.view.feedback.DigitalDocumentFeedbackActivity;
import co.galtalor.sdk.liveness.presentation.camera.views.LivenessActivity;
import com.google.gson.JsonObject;
import common.RepositoryFactory;
import documents.BehaviorItem;
import documents.DocumentType;
import flow.Flow;
import java.util.ArrayList;
import java.util.Arrays;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import sdkbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MultiStepVerificationActivityTest {
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        SdkConfig.INSTANCE.setBaseUrl(server.baseUrl());
        SdkStartup.install(app, "test-key", 0);
        // PayloadStore.SHARED is static, so payloads queued by an earlier test would otherwise
        // still be in the queue here.
        PayloadStore.SHARED.payloads.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        // Puts back the flag the second test turns on, so the tests do not depend on their order.
        SdkConfig.digitalInputEnabled = false;
        SdkConfig.INSTANCE.setBaseUrl("");
    }

    /**
     * Passes doc option 1 and input types 0 and 1. The onboarding result in the first test reports
     * CNH, which is the document option 1 leads to in OnboardingManagerActivityTest.
     */
    ActivityController<MultiStepVerificationActivity> start() {
        Intent i = new Intent(app, MultiStepVerificationActivity.class)
                .putExtra("flow", Flow.COMPLETE)
                .putExtra("behavior_item", new BehaviorItem("origem", "teste"))
                .putIntegerArrayListExtra("doc_options", new ArrayList<>(Arrays.asList(1)))
                .putIntegerArrayListExtra("input_types", new ArrayList<>(Arrays.asList(0, 1)));
        return Robolectric.buildActivity(MultiStepVerificationActivity.class, i).setup();
    }

    /**
     * Polls up to 200 times with 50 ms pauses, about 10 s, draining the main looper each round,
     * because the click may start the next activity only after posted work runs. Each
     * getNextStartedActivityForResult call takes the next queued intent. The method asserts the
     * launched component's class and throws an AssertionError if nothing starts in time.
     */
    static Intent launched(MultiStepVerificationActivity a, Class<?> cls) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            if (next != null) {
                assertEquals(cls.getName(), next.intent.getComponent().getClassName());
                return next.intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing launched");
    }

    /**
     * Reads the feedback value the activity put in the started intent.
     */
    static DigitalDocumentFeedback feedbackOf(Intent i) {
        return i.getParcelableExtra("digital_document_feedback");
    }

    @Test
    public void documentThenLivenessUploadsToBackendWithFeedback() throws Exception {
        // Java reaches the suspend functions through BuildersKt.runBlocking, passing the lambda's
        // continuation c as their last argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> SdkStartup.INSTANCE.start(app, c));
        DocumentRepository repo = RepositoryFactory.create(app, Dispatchers.getIO());
        // Saves four bytes as the local CNH image and uploads it to get its file key. It then
        // queues that key as a printed document, so the later submission has a document to send.
        repo.dataSource.save(new byte[]{1, 2, 3, 4}, DocumentType.CNH);
        String key = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> new ImageUploader(repo).upload(DocumentType.CNH, "image/jpeg", c));
        new SaveFileKeyUseCase(repo).send(DocumentType.CNH, DocumentSource.PRINTED, key);

        ActivityController<MultiStepVerificationActivity> c = start();
        MultiStepVerificationActivity a = c.get();
        a.getBinding().cvOptionCamera.binding.cardView.performClick();
        Intent onboarding = launched(a, OnboardingManagerActivity.class);
        // The multi-step screen must open onboarding without the welcome page. The default of true
        // makes a missing extra fail this check.
        assertFalse(onboarding.getBooleanExtra("should_show_welcome_fragment", true));
        // -1 is Activity.RESULT_OK, and the result carries the ordinal of CNH as document_type.
        // The activity then records one document and launches feedback with the almost-there
        // value.
        shadowOf(a).receiveResult(onboarding, -1, new Intent().putExtra("document_type", DocumentType.CNH.ordinal()));
        assertEquals(DigitalDocumentFeedback.FEEDBACK_SUCCESS_ALMOST_THERE, feedbackOf(shadowOf(a).getNextStartedActivityForResult().intent));
        assertEquals(1, DocumentRegistry.documents.size());

        // Pausing and resuming lets the activity refresh its cards, after which the camera card
        // must read as done.
        c.pause().resume();
        assertEquals(app.getString(R.string.card_status_done), a.getBinding().cvOptionCamera.binding.tvStatus.getText().toString());
        a.getBinding().cvOptionManual.binding.cardView.performClick();
        Intent liveness = launched(a, LivenessActivity.class);
        // Liveness returns RESULT_OK with no data. This leads to the send and a feedback screen
        // with the finish-multi-step value.
        shadowOf(a).receiveResult(liveness, -1, null);
        Intent feedback = launched(a, DigitalDocumentFeedbackActivity.class);
        assertEquals(DigitalDocumentFeedback.FEEDBACK_SUCCESS_FINISH_MULTI_STEP, feedbackOf(feedback));
        // The token in the feedback intent keys the submission the server stored. That submission
        // must contain the uploaded file key and a CNH step.
        String token = feedback.getStringExtra("galtalor_token");
        JsonObject sent = server.submissions().get(token);
        assertTrue(sent.toString().contains(key));
        assertTrue(sent.get("steps").toString().contains("CNH"));
        assertEquals(Boolean.TRUE, ((UploadViewModel) a.uploadViewModel.getValue()).hasPrintedDocument.getValue());

        // Feedback result 6 makes the activity finish and pass 6 on as its own result code.
        shadowOf(a).receiveResult(feedback, 6, new Intent().putExtra("galtalor_token", token));
        assertTrue(a.isFinishing());
        assertEquals(6, shadowOf(a).getResultCode());
    }

    @Test
    public void digitalResultThenFailedSendShowsGenericFailure() throws Exception {
        SdkConfig.digitalInputEnabled = true;
        ActivityController<MultiStepVerificationActivity> c = start();
        MultiStepVerificationActivity a = c.get();
        // Before any document is chosen, the manual card starts nothing.
        a.getBinding().cvOptionManual.binding.cardView.performClick();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        a.getBinding().cvOptionCamera.binding.cardView.performClick();
        Intent onboarding = launched(a, OnboardingManagerActivity.class);
        // 0 is Activity.RESULT_CANCELED, and with no data no document is recorded.
        shadowOf(a).receiveResult(onboarding, 0, null);
        assertTrue(DocumentRegistry.documents.isEmpty());
        GaltalorPayload payload = GaltalorPayload.Companion.getDocumentPayload(DocumentType.CNH, DocumentSource.DIGITAL, "pdf-key");
        // Result code 5 carrying a digital payload registers CNH with a DIGITAL source, and the
        // screen stays open.
        shadowOf(a).receiveResult(onboarding, 5, new Intent().putExtra("galtalor_payload", payload));
        assertEquals(DocumentType.CNH, ((common.ValuePair) DocumentRegistry.documents.get(0)).first);
        assertEquals(DocumentSource.DIGITAL, ((common.ValuePair) DocumentRegistry.documents.get(0)).second);
        assertFalse(a.isFinishing());

        c.pause().resume();
        a.getBinding().cvOptionManual.binding.cardView.performClick();
        // No printed document was queued in this test, and here the send ends in
        // FEEDBACK_FAIL_GENERIC. The server has no submission, hasPrintedDocument is not true, and
        // the loading view is hidden again.
        shadowOf(a).receiveResult(launched(a, LivenessActivity.class), -1, null);
        assertEquals(DigitalDocumentFeedback.FEEDBACK_FAIL_GENERIC, feedbackOf(launched(a, DigitalDocumentFeedbackActivity.class)));
        assertNotEquals(Boolean.TRUE, ((UploadViewModel) a.uploadViewModel.getValue()).hasPrintedDocument.getValue());
        assertTrue(server.submissions().isEmpty());
        assertEquals(View.GONE, a.getBinding().loadingView.getVisibility());
    }
}
