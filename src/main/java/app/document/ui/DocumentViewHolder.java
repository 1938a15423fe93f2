/*
 * View holder that looks up its title, subtitle, front icon and back icon views once, in the
 * constructor, so binding code reads the fields instead of searching the view tree each time.
 */
package app.document.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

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
        View viewFindViewById = view.findViewById(2131297026);
        this.title = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131297022);
        this.subtitle = (TextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131297025);
        this.frontIcon = (AppCompatImageView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131297024);
        this.backIcon = (AppCompatImageView) viewFindViewById4;
    }
}
