// View binding of the digital-document tutorial activity layout.
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Field names differ from the constructor's parameters: btStart is kept as actionButton,
 * vpTutorial as viewPager, tlIndicator as tabLayout, tvTitle as titleText and tvSubtitle as
 * secondaryText.
 */
public final class ActivityTutorialDigitalBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatButton actionButton;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView secondaryText;

    public ActivityTutorialDigitalBinding(ConstraintLayout root, AppCompatButton btStart, Toolbar toolbar, ViewPager2 vpTutorial, TabLayout tlIndicator, AppCompatTextView tvTitle, AppCompatTextView tvSubtitle) {
        this.root = root;
        this.actionButton = btStart;
        this.toolbar = toolbar;
        this.viewPager = vpTutorial;
        this.tabLayout = tlIndicator;
        this.titleText = tvTitle;
        this.secondaryText = tvSubtitle;
    }

    /**
     * Delegates to the ActivityTutorialDigitalBindingInflater singleton and casts what it returns.
     * If that invoke yields any other type, the cast throws ClassCastException.
     */
    public static ActivityTutorialDigitalBinding inflate(LayoutInflater inflater) {
        return (ActivityTutorialDigitalBinding) ActivityTutorialDigitalBindingInflater.INSTANCE.invoke(inflater);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
