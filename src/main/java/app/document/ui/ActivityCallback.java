// Back press of the onboarding host: goes back one fragment, or closes the screen on its first one.
package app.document.ui;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public final class ActivityCallback extends OnBackPressedCallback {
    public final FragmentActivity activity;

    public ActivityCallback(FragmentActivity activity, int kind) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        FragmentManager fragments = activity.getSupportFragmentManager();
        if (fragments.getBackStackEntryCount() > 0) {
            fragments.popBackStack();
        } else {
            activity.finish();
        }
    }
}
