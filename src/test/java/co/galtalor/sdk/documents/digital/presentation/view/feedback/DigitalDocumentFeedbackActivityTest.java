/*
 * Checks DigitalDocumentFeedbackActivity for several feedback states. Each launch carries the
 * state as a Parcelable; the test then reads the bound views and the result code set by a button
 * or back press. Texts and icons come from the state's own title, message and icon resources. The
 * status row and which buttons show depend on the state. Each asserted result must also finish the
 * activity.
 */
package co.galtalor.sdk.documents.digital.presentation.view.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import app.document.ui.DigitalDocumentFeedback;
import common.ActivityDigitalDocumentFeedbackBinding;
import documents.DocumentType;
import flow.Flow;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DigitalDocumentFeedbackActivityTest {
    /**
     * Captured when the test instance is built so restoreLocale can undo the pt-BR default a test
     * sets. Locale.setDefault is JVM-wide and would otherwise leak into later tests.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Every launch uses the COMPLETE flow, the CNH document, file_key key-1 and token token-1, so
     * only the feedback state varies. The Parcelable cast picks the putExtra overload that parcels
     * the state.
     */
    private static DigitalDocumentFeedbackActivity open(DigitalDocumentFeedback state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalDocumentFeedbackActivity.class)
                .putExtra("flow", Flow.COMPLETE).putExtra("document_type", DocumentType.CNH.ordinal())
                .putExtra("input_type", 1).putExtra("call_type", 1).putExtra("file_key", "key-1")
                .putExtra("galtalor_token", "token-1").putExtra("digital_document_feedback", (Parcelable) state);
        return Robolectric.buildActivity(DigitalDocumentFeedbackActivity.class, intent).setup().get();
    }

    private static ActivityDigitalDocumentFeedbackBinding binding(DigitalDocumentFeedbackActivity activity) {
        return (ActivityDigitalDocumentFeedbackBinding) activity.getBinding();
    }

    /**
     * Checks finishing first, so a click that sets a code but leaves the screen open still fails.
     */
    private static int resultOf(DigitalDocumentFeedbackActivity activity) {
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultCode();
    }

    @Test
    public void failureShowsItsTextsAndRetryReturns3() {
        Locale.setDefault(new Locale("pt", "BR"));
        DigitalDocumentFeedbackActivity activity = open(DigitalDocumentFeedback.FEEDBACK_FAIL_SIZE);
        ActivityDigitalDocumentFeedbackBinding b = binding(activity);
        assertEquals(activity.getString(DigitalDocumentFeedback.FEEDBACK_FAIL_SIZE.getTitleRes()), b.feedbackTitle.getText().toString());
        assertEquals(activity.getString(DigitalDocumentFeedback.FEEDBACK_FAIL_SIZE.getMessageRes()), b.feedbackMessage.getText().toString());
        // Icons are compared by the resource id each drawable was created from, not by pixels.
        assertEquals(DigitalDocumentFeedback.FEEDBACK_FAIL_SIZE.getIconRes(), shadowOf(b.feedbackImage.getDrawable()).getCreatedFromResId());
        assertEquals(2131165332, shadowOf(b.statusIcon.getDrawable()).getCreatedFromResId());
        // The status line names the document type from the intent, here CNH.
        assertTrue(b.statusText.getText().toString().contains("CNH"));
        assertEquals(View.VISIBLE, b.secondaryButton.getVisibility());
        b.primaryButton.performClick();
        assertEquals(3, resultOf(activity));
    }

    @Test
    public void eachStateAndButtonGivesTheCodeItsCallersRead() {
        DigitalDocumentFeedbackActivity success = open(DigitalDocumentFeedback.FEEDBACK_SUCCESS_ALMOST_THERE);
        assertEquals(View.GONE, binding(success).toolbar.getVisibility());
        assertEquals(View.GONE, binding(success).secondaryButton.getVisibility());
        binding(success).primaryButton.performClick();
        assertEquals(5, resultOf(success));
        // On success, the file key and token from the launch intent are passed back in the result
        // data.
        Intent data = shadowOf(success).getResultIntent();
        assertEquals("key-1", data.getStringExtra("file_key"));
        assertEquals("token-1", data.getStringExtra("galtalor_token"));

        DigitalDocumentFeedbackActivity multiStep = open(DigitalDocumentFeedback.FEEDBACK_SUCCESS_FINISH_MULTI_STEP);
        binding(multiStep).primaryButton.performClick();
        assertEquals(6, resultOf(multiStep));

        DigitalDocumentFeedbackActivity otherWay = open(DigitalDocumentFeedback.FEEDBACK_FAIL_TYPE);
        binding(otherWay).secondaryButton.performClick();
        assertEquals(4, resultOf(otherWay));

        DigitalDocumentFeedbackActivity signal = open(DigitalDocumentFeedback.FEEDBACK_FAIL_SIGNAL);
        assertEquals(View.GONE, binding(signal).secondaryButton.getVisibility());
        assertEquals(2131165321, shadowOf(binding(signal).statusIcon.getDrawable()).getCreatedFromResId());
        // The status text is checked against the same format string filled with an empty argument,
        // rather than a literal.
        assertEquals(signal.getString(2131755258, ""), binding(signal).statusText.getText().toString());
        // Back goes through the dispatcher and must set result code 0 while finishing.
        signal.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(0, resultOf(signal));
    }
}
