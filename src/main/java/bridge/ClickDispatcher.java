// Primary button of a success feedback: returns the upload data to the caller (6 after a finished multi-step verification, else 5).
package bridge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.document.ui.DigitalDocumentFeedback;

public final class ClickDispatcher implements View.OnClickListener {
    public final DigitalDocumentFeedback feedback;
    public final Activity activity;
    public final Intent data;
    public final int kind;

    public ClickDispatcher(DigitalDocumentFeedback feedback, Activity activity, Intent data, int kind) {
        this.feedback = feedback;
        this.activity = activity;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(feedback == DigitalDocumentFeedback.FEEDBACK_SUCCESS_FINISH_MULTI_STEP ? 6 : 5, data);
        activity.finish();
    }
}
