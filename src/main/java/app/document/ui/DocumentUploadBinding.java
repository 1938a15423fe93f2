// View binding of the "choose file" fragment layout.
package app.document.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import co.galtalor.sdk.R;

/**
 * Each field is found by id inside root, and a missing id leaves that field null.
 */
public final class DocumentUploadBinding implements ViewBinding {
    public final View root;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView imageView;
    public final ImageView arrowView;

    /**
     * The constructor is public, so a caller can wrap a view it already holds, as long as that
     * view contains these ids.
     */
    public DocumentUploadBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.document_upload_choose_title);
        this.subtitle = root.findViewById(R.id.document_upload_choose_subtitle);
        this.imageView = root.findViewById(R.id.document_upload_image);
        this.arrowView = root.findViewById(R.id.document_upload_arrow);
    }

    /**
     * parent and attach go straight to the inflater. With attach true and a non-null parent, the
     * inflater returns parent itself. Then root is the parent, not the layout's own root, and the
     * lookups search the parent's whole tree.
     */
    public static DocumentUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new DocumentUploadBinding(inflater.inflate(R.layout.fragment_document_upload, parent, attach));
    }

    /**
     * Returns whichever view the constructor got, which is the parent when inflate attached the
     * layout to it.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
