// Back-press handling of the SDK screens; kind picks the screen it acts on.
package app.document.ui;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public final Object activity;
    public final int kind;

    public BackPressCallback(Object activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 2:
            case 3:
            case 4:
                ((Activity) activity).finish();
                return;
        }
    }
}
