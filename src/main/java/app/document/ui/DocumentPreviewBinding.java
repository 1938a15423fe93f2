// View binding of the document preview screen (layout activity_document_preview).
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.R;

/**
 * Each view field is looked up once by id in the constructor and then stays fixed for the life of
 * the binding. If an id is absent from the inflated layout, findViewById returns null and that
 * field stays null.
 */
public final class DocumentPreviewBinding implements ViewBinding {
    public final View root;
    public final View container;
    public final TextView title;
    public final ImageView previewImage;
    public final LinearLayout messageContainer;
    public final ImageView warningIcon;
    public final TextView iconTitle;
    public final TextView tipsTitle;
    public final RecyclerView warningsList;
    public final View loading;
    public final Button retakeButton;
    public final Button continueButton;

    /**
     * The constructor is private, so inflate is the only way to get a binding. The lookups only
     * work when root is the inflated preview layout.
     */
    private DocumentPreviewBinding(View root) {
        this.root = root;
        this.container = root.findViewById(R.id.preview_container);
        this.title = root.findViewById(R.id.preview_title);
        this.previewImage = root.findViewById(R.id.preview_image);
        this.messageContainer = root.findViewById(R.id.preview_message_container);
        this.warningIcon = root.findViewById(R.id.preview_warning_icon);
        this.iconTitle = root.findViewById(R.id.preview_icon_title);
        this.tipsTitle = root.findViewById(R.id.preview_tips_title);
        this.warningsList = root.findViewById(R.id.preview_warnings_list);
        this.loading = root.findViewById(R.id.preview_loading);
        this.retakeButton = root.findViewById(R.id.preview_retake_button);
        this.continueButton = root.findViewById(R.id.preview_continue_button);
    }

    /**
     * The layout is inflated with no parent and attach set to false, so the root comes back
     * detached. The caller must pass it to setContentView or add it to a parent before anything
     * shows.
     */
    public static DocumentPreviewBinding inflate(LayoutInflater inflater) {
        return new DocumentPreviewBinding(inflater.inflate(R.layout.activity_document_preview, null, false));
    }

    /**
     * Returns the same view that was inflated and looked up, so the activity's content view and
     * the fields refer to one tree.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
