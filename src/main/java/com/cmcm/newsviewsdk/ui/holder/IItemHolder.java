/*
 * Base RecyclerView holder for feed cards: the main constructor finds the shared title, source,
 * time, line and container views by id, and bind fills the text common to news and ad items before
 * passing the item to the subclass's bindData. Title colours for normal and read states sit in
 * static fields, and markRead, setCardRead and setTabRead switch between them. loadImage sends
 * image loads through the SDK's ImageLoader when one is set.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.newsviewsdk.model.AdFeedItem;
import com.cmcm.newsviewsdk.image.ImageLoader;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.OtherFeedItem;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.cmcm.newsviewsdk.util.TimeUtils;

public abstract class IItemHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "IItemHolder";
    private static int normal_tab_color; //Tab字体颜色
    private static int white_color;
    private static int normal_card_color; //Card字体颜色
    private static int read_color;
    protected TextView mSourceView;
    protected TextView mTimeView;
    public View mContainer;
    public View mLine;
    public TextView titleTv;

    /**
     * Looks up only the container; the title, source, time and line fields stay null and the
     * colour fields are not assigned here.
     */
    public IItemHolder(View itemView, boolean isHeader) {
        super(itemView);
        mContainer = itemView.findViewById(IdRes.item_container);
    }

    public IItemHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(IdRes.item_container);
        mSourceView = (TextView) itemView.findViewById(IdRes.item_source);
        mTimeView = (TextView) itemView.findViewById(IdRes.item_time);
        mLine = itemView.findViewById(IdRes.item_line);
        titleTv = (TextView) itemView.findViewById(IdRes.item_title);

        // The static colours are assigned only in this constructor, so they hold these values once
        // any holder has been built through it.
        normal_tab_color = Color.argb(255, 34, 34, 34);
        normal_card_color = Color.parseColor("#ffffff");
        read_color = Color.argb(255, 153, 153, 153);
        white_color = Color.argb(255, 255, 255, 255);
    }

    public void markRead() {
        titleTv.setTextColor(read_color);
    }

    public abstract void setLineHasPadding(boolean isHas);

    public void bind(final FeedItem itemData) {
        if (itemData != null) {
            if(itemData instanceof NewsItem) {
                NewsItem newsItem = ((NewsItem) itemData);
                titleTv.setText(newsItem.getTitle());
                mSourceView.setText(newsItem.getSource());
                // Publish time is a numeric string in seconds, scaled to milliseconds, e.g. "60"
                // becomes 60000; Long.parseLong throws NumberFormatException on null or
                // non-numeric text.
                mTimeView.setText(TimeUtils.formatTime(mTimeView.getContext(), Long.parseLong(newsItem.getPublishTime()) * 1000));
                // Only news items are marked exposed, and only after their text is filled.
                newsItem.markExposed();
            } else if(itemData instanceof AdFeedItem) {
                AdFeedItem newsItem = ((AdFeedItem) itemData);
                titleTv.setText(newsItem.getTitle());
                mSourceView.setText(newsItem.getSource());
            } else if(itemData instanceof OtherFeedItem) {

            }
            // Called for every non-null item, including types matching none of the branches; a
            // null item skips both steps.
            bindData(itemData);
        }
    }

    protected abstract void bindData(FeedItem itemData);

    /**
     * Does nothing when the SDK has no image loader configured.
     */
    protected static void loadImage(ImageView view, String imageUrl) {
        ImageLoader imageLoader = NewsViewSdk.getInstance().getImageLoader();
        if (imageLoader != null) {
            imageLoader.displayImage(view, imageUrl);
        }
    }

    /**
     * Unread card titles are white, while setTabRead below uses dark grey for unread tab titles;
     * both use the same grey for read.
     */
    public void setCardRead(boolean isRead) {
        if (isRead) {
            titleTv.setTextColor(read_color);
        } else {
            titleTv.setTextColor(normal_card_color);
        }
    }

    public void setTabRead(boolean isRead) {
        if (isRead) {
            titleTv.setTextColor(read_color);
        } else {
            titleTv.setTextColor(normal_tab_color);
        }
    }
}
