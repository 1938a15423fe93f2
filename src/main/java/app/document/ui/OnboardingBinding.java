// View binding of the onboarding host screen (layout activity_onboarding_manager).
package app.document.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.R;

public final class OnboardingBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TextView titleView;

    public OnboardingBinding(View root) {
        this.root = root;
        // findViewById gives null when the inflated layout lacks the id, so these fields may be
        // null.
        this.toolbar = root.findViewById(R.id.onboarding_toolbar);
        // SelectUploadFragment also finds tv_title through the activity to set its page title.
        this.titleView = root.findViewById(R.id.tv_title);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
