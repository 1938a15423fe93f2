// View binding of TutorialActivity's layout.
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import co.galtalor.sdk.R;

/**
 * Fields are final and set once from the inflated root, so inflating the layout again needs a new
 * binding instance.
 */
public final class ActivityTutorialBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final ViewPager2 pager;
    public final TabLayout tabs;
    public final Button nextButton;

    /**
     * findViewById returns null for an id missing from activity_tutorial, so a layout change shows
     * up later as a null field, not here.
     */
    public ActivityTutorialBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.tutorial_activity_toolbar);
        this.titleView = root.findViewById(R.id.tutorial_activity_title);
        this.pager = root.findViewById(R.id.tutorial_activity_pager);
        this.tabs = root.findViewById(R.id.tutorial_activity_tabs);
        this.nextButton = root.findViewById(R.id.tutorial_activity_next);
    }

    /**
     * No parent and not attached, so the returned root has no layout params until the caller adds
     * it, e.g. through setContentView.
     */
    public static ActivityTutorialBinding inflate(LayoutInflater inflater) {
        return new ActivityTutorialBinding(inflater.inflate(R.layout.activity_tutorial, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
