// Click listener of the send screen's options; kind 0 retries the send with the values read from its intent.
package app.bridge;

import android.view.View;

import co.galtalor.sdk.core.common_views.flow.presentation.views.SendDataActivity;
import runtime.ValueHolder;

public final class OptionClickListener implements View.OnClickListener {
    public final Object activity;
    public final ValueHolder first;
    public final ValueHolder second;
    public final int kind;

    public OptionClickListener(Object activity, ValueHolder first, ValueHolder second, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((SendDataActivity) activity).initializeViewModelWithIntentData(first, second);
                return;
        }
    }
}
