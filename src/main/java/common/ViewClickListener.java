// Primary button of a failure feedback: finishes with the given result code (3 = try again).
package common;

import android.app.Activity;
import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final View view;
    public final int resultCode;
    public final Activity activity;

    public ViewClickListener(View view, int resultCode, Activity activity) {
        this.view = view;
        this.resultCode = resultCode;
        this.activity = activity;
    }

    @Override
    public void onClick(View clicked) {
        view.setEnabled(false);
        activity.setResult(resultCode);
        activity.finish();
    }
}
