/*
 * Holder for a header row whose bind hooks do nothing; it relies only on the base constructor's
 * view lookups.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.view.View;

import com.cmcm.newsviewsdk.model.FeedItem;

public class HeaderViewHolder extends IItemHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
    @Override
    public void setLineHasPadding(boolean isHas) {

    }
    @Override
    protected void bindData(FeedItem itemData) {

    }
}
