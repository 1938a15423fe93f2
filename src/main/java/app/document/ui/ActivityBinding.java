// View binding of the document side selector (layout activity_document_side_selector).
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.R;
import co.galtalor.sdk.core.common_views.flow.presentation.views.DocumentSideOptionView;

/**
 * Every view except root is looked up by id once, in the constructor. findViewById gives null for
 * an id the layout lacks, so such a field is null rather than failing here.
 */
public final class ActivityBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final DocumentSideOptionView frontOption;
    public final DocumentSideOptionView backOption;
    public final View sideImage;
    public final View hint;
    public final Button continueButton;

    public ActivityBinding(View root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.side_toolbar);
        this.titleView = root.findViewById(R.id.side_title);
        this.frontOption = root.findViewById(R.id.side_front_option);
        this.backOption = root.findViewById(R.id.side_back_option);
        this.sideImage = root.findViewById(R.id.side_image);
        this.hint = root.findViewById(R.id.side_hint);
        this.continueButton = root.findViewById(R.id.side_continue_button);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root gets no layout params from a
     * container and the caller must attach getRoot itself, e.g. with setContentView.
     */
    public static ActivityBinding inflate(LayoutInflater inflater) {
        return new ActivityBinding(inflater.inflate(R.layout.activity_document_side_selector, null, false));
    }
}
