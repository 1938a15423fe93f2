/*
 * View holder that only keeps the given item view.
 */
package app.document.ui;

import android.view.View;

import recycler.BaseViewHolder;

public final class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
