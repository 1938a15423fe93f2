/*
 * View holder that looks up its title, subtitle, front icon and back icon views once, in the
 * constructor, so binding code reads the fields instead of searching the view tree each time.
 */
package app.document.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import co.galtalor.sdk.R;

public final class DocumentViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final AppCompatImageView frontIcon;
    public final AppCompatImageView backIcon;

    /**
     * A missing id leaves its field null, while a view of the wrong type makes the cast throw
     * ClassCastException here.
     */
    public DocumentViewHolder(View view) {
        super(view);
        this.title = view.findViewById(R.id.document_title);
        this.subtitle = view.findViewById(R.id.document_subtitle);
        this.frontIcon = view.findViewById(R.id.document_front_icon);
        this.backIcon = view.findViewById(R.id.document_back_icon);
    }
}
