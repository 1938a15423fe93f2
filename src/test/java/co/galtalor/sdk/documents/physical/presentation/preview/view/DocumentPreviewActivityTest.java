/*
 * Tests the preview screen against a local BackendServer. Each test saves a JPEG for RG_FRONT,
 * opens the preview, waits for the image, then checks the warnings, the outcome of continue,
 * retake or back, how many validation requests reached the server and how many payloads were
 * stored. The static typification flag decides whether continue goes through the document
 * validation endpoint; setUp and tearDown reset the shared state each test touches.
 */
package co.galtalor.sdk.documents.physical.presentation.preview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import app.document.ui.LocalDataSource;
import app.document.ui.PayloadStore;
import app.document.ui.SdkConfig;
import app.document.ui.SdkStartup;
import app.document.ui.WarningItem;
import app.document.ui.WarningsAdapter;
import co.galtalor.sdk.R;
import co.galtalor.sdk.documents.physical.presentation.CaptureFakes;
import documents.DocumentType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import sdkbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentPreviewActivityTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; its base URL is published through a system
        // property for the code under test.
        server = BackendServer.start(0);
        System.setProperty("galtalor.backend.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // The SDK is installed for the application before any screen is opened.
        SdkStartup.install(app, "k1", 0);
        // The shared payload store is static, so it is emptied to make every test's payload count
        // start at zero.
        PayloadStore.SHARED.payloads.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("galtalor.backend.url");
        // The typification flag is static; resetting it keeps one test's setting from leaking into
        // the next.
        SdkConfig.documentTypificationEnabled = false;
    }

    private DocumentPreviewActivity open(Bitmap stored) throws Exception {
        // The picture is saved before the screen is built so there is a stored file to load; the
        // await then waits until the image has been decoded into the view.
        new LocalDataSource(app).save(CaptureFakes.jpeg(stored), DocumentType.RG_FRONT);
        Intent intent = new Intent(app, DocumentPreviewActivity.class).putExtra("document_type", DocumentType.RG_FRONT.ordinal());
        DocumentPreviewActivity activity = Robolectric.buildActivity(DocumentPreviewActivity.class, intent).setup().get();
        CaptureFakes.await(() -> activity.getBinding().previewImage.getDrawable() != null);
        return activity;
    }

    private String warningTitles(DocumentPreviewActivity activity) {
        StringBuilder titles = new StringBuilder();
        // Titles are joined with '|' so the same string can serve as an assertion message listing
        // every warning shown.
        for (WarningItem item : ((WarningsAdapter) activity.getBinding().warningsList.getAdapter()).getItems()) {
            titles.append(item.getTitle()).append('|');
        }
        return titles.toString();
    }

    private void pressContinue(DocumentPreviewActivity activity) throws Exception {
        activity.getBinding().continueButton.performClick();
        CaptureFakes.await(activity::isFinishing);
    }

    @Test
    public void darkImageShowsWarningAndApprovedContinueFinishesWith10() throws Exception {
        SdkConfig.documentTypificationEnabled = true;
        // document(15, 70, 10) is a very dark scene, which raises the dark-image warning.
        DocumentPreviewActivity activity = open(CaptureFakes.document(15, 70, 10));
        assertTrue(warningTitles(activity), warningTitles(activity).contains(app.getString(R.string.warning_dark_title)));

        pressContinue(activity);
        assertEquals(10, shadowOf(activity).getResultCode());
        // With typification on, continue makes exactly one validation request and stores one
        // payload before finishing with 10.
        assertEquals(1, server.hits("/validations/document"));
        assertEquals(1, PayloadStore.SHARED.payloads.size());
    }

    @Test
    public void deniedTypificationShowsInvalidDocumentAndSendAnywayFinishesWith10() throws Exception {
        SdkConfig.documentTypificationEnabled = true;
        // document(120, 128, 124) is nearly uniform grey; its validation is refused, so the first
        // continue does not finish the screen but shows the invalid-document state.
        DocumentPreviewActivity activity = open(CaptureFakes.document(120, 128, 124));
        activity.getBinding().continueButton.performClick();
        CaptureFakes.await(() -> activity.getBinding().iconTitle.getVisibility() == View.VISIBLE);
        assertFalse(activity.isFinishing());
        // The continue button switches to the confirm text, and the invalid-document warning joins
        // the list.
        assertEquals(app.getString(R.string.idw_button_confirm), activity.getBinding().continueButton.getText().toString());
        assertTrue(warningTitles(activity).contains(app.getString(R.string.idw_warning_title)));

        // The second press sends anyway: the screen finishes with 10 and one payload is stored.
        pressContinue(activity);
        assertEquals(10, shadowOf(activity).getResultCode());
        assertEquals(1, PayloadStore.SHARED.payloads.size());
    }

    @Test
    public void withoutTypificationContinueIsNotVerifiedAndRetakeOrBackCancel() throws Exception {
        DocumentPreviewActivity activity = open(CaptureFakes.goodDocument());
        // Without setting the typification flag, continue finishes with 10 and the validation
        // endpoint is never called.
        pressContinue(activity);
        assertEquals(10, shadowOf(activity).getResultCode());
        assertEquals(0, server.hits("/validations/document"));

        DocumentPreviewActivity retaken = open(CaptureFakes.goodDocument());
        // Retake finishes at once, with no await, and the result is RESULT_CANCELED.
        retaken.getBinding().retakeButton.performClick();
        assertTrue(retaken.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(retaken).getResultCode());

        DocumentPreviewActivity backed = open(CaptureFakes.goodDocument());
        // Back through the dispatcher also finishes with RESULT_CANCELED.
        backed.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(backed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
    }
}
