/*
 * View binding for a tutorial page that can wrap one of two layouts: a ConstraintLayout root with
 * two text views, or a LinearLayoutCompat root with an image and a text view. The constructor used
 * fixes variant, and getRoot() uses it to return the root cast to the matching layout type. bind builds
 * the first kind from an inflated view.
 */
package app.document.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import co.galtalor.sdk.R;

public final class TutorialPageBinding implements androidx.viewbinding.ViewBinding {
    public final int variant;
    public final ViewGroup rootLayout;
    public final View content;
    public final AppCompatTextView titleView;
    
    public TutorialPageBinding(ConstraintLayout rootLayout, AppCompatTextView titleView, AppCompatTextView content) {
        super();
        variant = 0;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.content = content;
    }

    public TutorialPageBinding(LinearLayoutCompat rootLayout, AppCompatImageView content, AppCompatTextView titleView) {
        super();
        variant = 1;
        this.rootLayout = rootLayout;
        this.content = content;
        this.titleView = titleView;
    }
    
    public static TutorialPageBinding bind(View view){
        // id always holds the ID currently being looked up, so a failed lookup's exception names
        // that view. For example, if the first text view is found but the image is not, the
        // message uses the second ID's resource name.
        int id = R.id.tutorial_text1;
        AppCompatTextView text1 = ViewBindings.findChildViewById(view, id);
        if(text1 != null) {
            id = R.id.tutorial_image;
            if(ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.tutorial_inner_layout;
                // The image and the inner layout are only checked for presence, not kept. bind
                // also requires the passed view itself to be a ConstraintLayout, since it is cast
                // to one as the root.
                if(ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.tutorial_text2;
                    AppCompatTextView text2 = ViewBindings.findChildViewById(view, id);
                    if(text2 != null) {
                        // The first text view becomes titleView and the last becomes content.
                        return new TutorialPageBinding((ConstraintLayout)view, text1, text2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        switch(this.variant) {
            case 0: {
                return (ConstraintLayout)this.rootLayout;
            }
            default: {
                return (LinearLayoutCompat)this.rootLayout;
            }
        }
    }
}
