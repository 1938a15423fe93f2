// Feedback screen buttons: kind 0 closes (result 0, the caller goes back to the file choice), kind 1 asks for another way to send (result 4).
package listeners;

import android.app.Activity;
import android.view.View;

public final class FeedbackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public FeedbackClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(kind == 0 ? Activity.RESULT_CANCELED : 4);
        activity.finish();
    }
}
