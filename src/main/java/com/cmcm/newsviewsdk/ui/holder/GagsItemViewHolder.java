/*
 * Thin holder that wraps its item view in a GagsNewsItemView built at construction and exposes it
 * through getItemViewHolder; its own bind hooks do nothing, so callers drive display through the
 * wrapped object.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.view.View;

import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.gags.adapter.GagsNewsItemView;

/**
 * holder 要通过GagsNewsItemView 显示，所以它只是个空壳；把实际的对象 itemViewHolder 进行暴露，以便外面使用
 */
public class GagsItemViewHolder extends IItemHolder {
    private GagsNewsItemView itemViewHolder;
    public GagsItemViewHolder(View itemView) {
        super(itemView);
        this.itemViewHolder = new GagsNewsItemView(itemView.getContext(), itemView);
    }

    @Override
    public void setLineHasPadding(boolean isHas) {

    }

    public GagsNewsItemView getItemViewHolder() {
        return itemViewHolder;
    }

    @Override
    protected void bindData(final FeedItem item) {

    }
}
