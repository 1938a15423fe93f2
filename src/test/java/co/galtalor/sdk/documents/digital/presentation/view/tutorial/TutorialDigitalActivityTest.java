/*
 * Launches TutorialDigitalActivity for an individual CNH call and moves to the last tutorial tab.
 * It checks that the action button starts DigitalDocumentUploadActivity with the same flow, call
 * type and document type. The upload's result code is then relayed unchanged and the activity
 * finishes.
 */
package co.galtalor.sdk.documents.digital.presentation.view.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import app.document.ui.ActivityTutorialDigitalBinding;
import co.galtalor.sdk.documents.digital.presentation.view.upload.DigitalDocumentUploadActivity;
import documents.DocumentType;
import flow.CallType;
import flow.Flow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialDigitalActivityTest {
    @Test
    public void cnhTutorialPagesThroughAndStartsTheUpload() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialDigitalActivity.class)
                .putExtra("flow", Flow.DOC).putExtra("call_type", CallType.INDIVIDUAL.ordinal())
                .putExtra("document_type", DocumentType.CNH.ordinal());
        TutorialDigitalActivity activity = Robolectric.buildActivity(TutorialDigitalActivity.class, intent).setup().get();
        ActivityTutorialDigitalBinding b = (ActivityTutorialDigitalBinding) activity.getBinding();
        // The title is a format string filled with the document name, CNH here.
        assertEquals(activity.getString(2131755328, "CNH"), b.titleText.getText().toString());
        assertEquals(3, b.viewPager.getAdapter().getItemCount());
        assertEquals(3, b.tabLayout.getTabCount());
        // On the first page the action button is hidden but keeps its layout space: INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, b.actionButton.getVisibility());

        // Selecting a tab drives the pager; idling lets the page change and its callback run
        // before the checks.
        b.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, b.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, b.actionButton.getVisibility());

        b.actionButton.performClick();
        Intent upload = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DigitalDocumentUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(DocumentType.CNH.ordinal(), upload.getIntExtra("document_type", -1));
        assertEquals(CallType.INDIVIDUAL.ordinal(), upload.getIntExtra("call_type", -1));
        assertEquals(Flow.DOC, upload.getSerializableExtra("flow"));

        // Code 10 with no data must become this activity's own result.
        shadowOf(activity).receiveResult(upload, 10, null);
        assertEquals(10, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
