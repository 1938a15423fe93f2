/*
 * Tests the onboarding screen that lets the user pick a document and choose printed or digital
 * input. From there it launches capture, upload, tutorial, multi-step or feedback screens. intent
 * builds the launch intent from a flow, an optional welcome flag and doc option numbers, with
 * input types 0 and 1. shown drains the main looper and returns the fragment in the onboarding
 * container. allowDigital turns on digital input and CIN before each test, and reset restores them
 * afterwards. The tests cover the fragment sequence, how child results map to result codes per
 * flow, deletion of stored images on destroy, and refusals with result 11.
 */
package co.galtalor.sdk.core.common_views.onboarding.singledoc.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.app.Dialog;
import android.view.View;
import androidx.fragment.app.Fragment;
import co.galtalor.sdk.complete_flow.onboarding.multistep.presentation.view.MultiStepVerificationActivity;
import co.galtalor.sdk.documents.digital.presentation.view.feedback.DigitalDocumentFeedbackActivity;
import co.galtalor.sdk.documents.digital.presentation.view.tutorial.TutorialDigitalActivity;
import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity;
import errors.DigitalNotAllowedError;
import errors.DocOptionNotAllowedError;
import org.robolectric.shadows.ShadowDialog;
import app.document.ui.DigitalDocumentBaseFragment;
import app.document.ui.DocumentOptionsFragment;
import app.document.ui.FragmentInputTypeSelectionBinding;
import app.document.ui.LocalDataSource;
import app.document.ui.SdkConfig;
import app.document.ui.SelectUploadFragment;
import app.document.ui.VerificationOptionsBinding;
import app.document.ui.VerificationOptionsFragment;
import co.galtalor.sdk.R;
import co.galtalor.sdk.documents.physical.presentation.camera.views.DocumentCaptureActivity;
import documents.DocumentType;
import flow.Flow;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OnboardingManagerActivityTest {

    /**
     * When welcome is null the extra is left out, and the first test shows that the activity then
     * opens on the welcome fragment.
     */
    static Intent intent(Flow flow, Boolean welcome, Integer... docOptions) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OnboardingManagerActivity.class)
                .putExtra("flow", flow)
                .putIntegerArrayListExtra("doc_options", new ArrayList<>(Arrays.asList(docOptions)))
                .putIntegerArrayListExtra("input_types", new ArrayList<>(Arrays.asList(0, 1)));
        if (welcome != null) i.putExtra("should_show_welcome_fragment", welcome);
        return i;
    }

    /**
     * Idling first lets pending fragment transactions commit before the lookup.
     */
    static Fragment shown(OnboardingManagerActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.onboarding_container);
    }

    @Before
    public void allowDigital() {
        SdkConfig.digitalInputEnabled = true;
        SdkConfig.cinEnabled = true;
    }

    @After
    public void reset() {
        SdkConfig.cinEnabled = true;
        SdkConfig.digitalInputEnabled = false;
    }

    @Test
    public void welcomeUploadOptionsThenPrintedCardOpensCapture() {
        OnboardingManagerActivity a = Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.DOC, null, 1)).setup().get();
        Fragment welcome = shown(a);
        assertTrue(welcome instanceof VerificationOptionsFragment);
        ((VerificationOptionsBinding) ((VerificationOptionsFragment) welcome).getBinding()).actionButton.performClick();
        Fragment select = shown(a);
        assertTrue(select instanceof SelectUploadFragment);
        ViewGroup list = select.requireView().findViewById(R.id.select_upload_list);
        // One doc option yields one row in the upload list. The row for option 1 leads to CNH, as
        // the capture intent below shows.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        Fragment options = shown(a);
        assertTrue(options instanceof DocumentOptionsFragment);
        FragmentInputTypeSelectionBinding b = (FragmentInputTypeSelectionBinding) ((DigitalDocumentBaseFragment) options).getBinding();
        b.printedCard.binding.cardView.performClick();
        // Choosing the printed card marks it pending and launches capture for CNH with input type
        // 1.
        assertEquals(a.getString(R.string.card_status_pending), b.printedCard.binding.tvStatus.getText().toString());
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(DocumentCaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals(DocumentType.CNH.ordinal(), capture.getIntExtra("document_type", -1));
        assertEquals(1, capture.getIntExtra("input_type", -1));
        // Capture result 6 in the DOC flow finishes onboarding with 111.
        shadowOf(a).receiveResult(capture, 6, null);
        assertTrue(a.isFinishing());
        assertEquals(111, shadowOf(a).getResultCode());
    }

    /**
     * Returns the class name of the next started activity and throws if nothing was started.
     */
    static String next(OnboardingManagerActivity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName();
    }

    @Test
    public void optionScreensOpenTheirNextScreens() {
        // In the COMPLETE flow the welcome action opens the multi-step screen.
        OnboardingManagerActivity multi = Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.COMPLETE, true, 0)).setup().get();
        ((VerificationOptionsBinding) ((VerificationOptionsFragment) shown(multi)).getBinding()).actionButton.performClick();
        assertEquals(MultiStepVerificationActivity.class.getName(), next(multi));

        // With welcome set to false the upload list shows first. The second of its two rows is
        // option 2, which the tutorial intent below ties to CRLV.
        OnboardingManagerActivity a = Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.DOC, false, 0, 2)).setup().get();
        ViewGroup list = shown(a).requireView().findViewById(R.id.select_upload_list);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        FragmentInputTypeSelectionBinding b = (FragmentInputTypeSelectionBinding) ((DigitalDocumentBaseFragment) shown(a)).getBinding();
        assertEquals(View.VISIBLE, b.digitalCard.getVisibility());
        b.digitalCard.binding.cardView.performClick();
        // The digital card opens a dialog. Its tutorial choice closes the dialog and launches the
        // digital tutorial, and its upload choice launches the upload screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.digital_option_tutorial).performClick();
        assertFalse(dialog.isShowing());
        Intent tutorial = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(TutorialDigitalActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(DocumentType.CRLV.ordinal(), tutorial.getIntExtra("document_type", -1));
        b.digitalCard.binding.cardView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.digital_option_upload).performClick();
        assertEquals(DigitalDocumentUploadActivity.class.getName(), next(a));

        // With digital input off and only input type 1, the input step shows the printed card and
        // hides the digital card.
        SdkConfig.digitalInputEnabled = false;
        OnboardingManagerActivity printedOnly = Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.DOC, false, 1).putIntegerArrayListExtra("input_types", new ArrayList<>(Arrays.asList(1)))).setup().get();
        ((ViewGroup) shown(printedOnly).requireView().findViewById(R.id.select_upload_list)).getChildAt(0).performClick();
        b = (FragmentInputTypeSelectionBinding) ((DigitalDocumentBaseFragment) shown(printedOnly)).getBinding();
        assertEquals(View.GONE, b.digitalCard.getVisibility());
        assertEquals(View.VISIBLE, b.printedCard.getVisibility());
        // Back from the input step returns to the upload list without finishing, and a second back
        // finishes the activity.
        printedOnly.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown(printedOnly) instanceof SelectUploadFragment);
        assertFalse(printedOnly.isFinishing());
        printedOnly.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(printedOnly.isFinishing());
    }

    /**
     * Starts DocumentCaptureActivity through handleIntent, then delivers code and data as its
     * result, to see how onboarding maps a child result.
     */
    static void result(OnboardingManagerActivity a, int code, Intent data) {
        a.handleIntent(new Intent(a, DocumentCaptureActivity.class));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, code, data);
    }

    @Test
    public void childResultsMapToOnboardingCodes() {
        Intent token = new Intent().putExtra("galtalor_token", "tk");
        OnboardingManagerActivity complete = Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.COMPLETE, false, 1)).setup().get();
        ((ViewGroup) shown(complete).requireView().findViewById(R.id.select_upload_list)).getChildAt(0).performClick();
        // COMPLETE without welcome turns 10 into -1 (RESULT_OK), carrying the CNH ordinal and the
        // child's token.
        result(complete, 10, token);
        assertEquals(-1, shadowOf(complete).getResultCode());
        assertEquals(DocumentType.CNH.ordinal(), shadowOf(complete).getResultIntent().getIntExtra("document_type", -1));
        assertEquals("tk", shadowOf(complete).getResultIntent().getStringExtra("galtalor_token"));
        complete = Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.COMPLETE, true, 1)).setup().get();
        // COMPLETE with welcome passes code 5 through unchanged and finishes.
        result(complete, 5, token);
        assertEquals(5, shadowOf(complete).getResultCode());
        assertTrue(complete.isFinishing());

        OnboardingManagerActivity doc = Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.DOC, true, 1)).setup().get();
        // In DOC, code 3 leaves the activity open. Code 10 opens the feedback screen with the
        // token, and feedback's result 2 then finishes with 111.
        result(doc, 3, token);
        assertFalse(doc.isFinishing());
        result(doc, 10, token);
        assertFalse(doc.isFinishing());
        Intent feedback = shadowOf(doc).getNextStartedActivityForResult().intent;
        assertEquals(DigitalDocumentFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("tk", feedback.getStringExtra("galtalor_token"));
        shadowOf(doc).receiveResult(feedback, 2, null);
        assertEquals(111, shadowOf(doc).getResultCode());
        assertTrue(doc.isFinishing());
    }

    @Test
    public void docFlowDeletesStoredImagesOfChosenDocumentsOnDestroy() {
        LocalDataSource store = new LocalDataSource(RuntimeEnvironment.getApplication());
        for (DocumentType t : new DocumentType[]{DocumentType.RG_FRONT, DocumentType.RG_BACK, DocumentType.CNH, DocumentType.CRLV})
            store.save(new byte[]{1, 2, 3}, t);
        // The COMPLETE flow keeps stored images on destroy.
        Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.COMPLETE, true, 0, 1)).setup().destroy();
        assertTrue(store.fileOf(DocumentType.RG_FRONT).exists());
        // The DOC flow deletes the images for chosen options 0 and 1, here RG front, RG back and
        // CNH. CRLV was not chosen and stays.
        Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.DOC, true, 0, 1)).setup().destroy();
        assertFalse(store.fileOf(DocumentType.RG_FRONT).exists());
        assertFalse(store.fileOf(DocumentType.RG_BACK).exists());
        assertFalse(store.fileOf(DocumentType.CNH).exists());
        assertTrue(store.fileOf(DocumentType.CRLV).exists());
    }

    @Test
    public void refusesDisabledCinAndDigitalWithResult11() {
        SdkConfig.cinEnabled = false;
        // Option 5 is refused while cinEnabled is false. The activity finishes during setup with
        // result 11 and a DocOptionNotAllowedError under captured_exception.
        ActivityController<OnboardingManagerActivity> c = Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.DOC, true, 5)).setup();
        assertTrue(c.get().isFinishing());
        assertEquals(11, shadowOf(c.get()).getResultCode());
        assertTrue(shadowOf(c.get()).getResultIntent().getSerializableExtra("captured_exception") instanceof DocOptionNotAllowedError);
        SdkConfig.cinEnabled = true;
        SdkConfig.digitalInputEnabled = false;
        // With digital input off, option 1 with both input types is refused with 11 and a
        // DigitalNotAllowedError.
        c = Robolectric.buildActivity(OnboardingManagerActivity.class, intent(Flow.DOC, true, 1)).setup();
        assertEquals(11, shadowOf(c.get()).getResultCode());
        assertTrue(shadowOf(c.get()).getResultIntent().getSerializableExtra("captured_exception") instanceof DigitalNotAllowedError);
    }
}
