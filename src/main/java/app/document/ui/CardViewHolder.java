/*
 * View holder that finds its CardCustomView once, in the constructor. A missing id leaves card
 * null, and a wrong view type throws ClassCastException.
 */
package app.document.ui;

import android.view.View;

import co.galtalor.sdk.core.design_system.components.CardCustomView;
import co.galtalor.sdk.R;

public final class CardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final CardCustomView card;

    public CardViewHolder(View view) {
        super(view);
        this.card = view.findViewById(R.id.card_item);
    }
}
