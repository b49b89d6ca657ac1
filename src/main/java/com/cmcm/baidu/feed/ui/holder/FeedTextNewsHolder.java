/*
 * Holder for a news item that shows only its title, source and time, all of which the base class's
 * bind fills. bindData and onViewClick do nothing, so a click on this item has no effect.
 */
package com.cmcm.baidu.feed.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.baidu.feed.FeedLayoutIds;
import com.cmcm.baidu.feed.platform.IFeedNewsItem;

/**
 * 中间只有标题的item holder.
 */
public class FeedTextNewsHolder extends IFeedItemHolder {

    public FeedTextNewsHolder(View itemView) {
        super(itemView);

    }

    @Override
    protected void bindData(IFeedNewsItem object) {

    }

    @Override
    protected void onViewClick(View v) {

    }

    public static View getView(ViewGroup parent) {

        return LayoutInflater.from(parent.getContext()).inflate(FeedLayoutIds.textNews,
                parent, false);

    }


}
