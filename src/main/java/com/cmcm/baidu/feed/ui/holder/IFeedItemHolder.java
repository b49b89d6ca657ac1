/*
 * Base class of the feed's list holders. The constructor looks up the shared title, source, time,
 * line and container views and makes this holder the click listener of the whole item view.
 * Callers use bind, which fills the shared text for news items and then calls the subclass's
 * bindData; clicks go to the subclass's onViewClick. Subclasses load pictures through the two
 * loadImage overloads and open news pages through newClick.
 */
package com.cmcm.baidu.feed.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.cmcm.baidu.feed.FeedViewIds;
import com.cmcm.baidu.feed.activity.BaiDuFeedNewsDetailActivity;
import com.cmcm.baidu.feed.platform.IFeedNewsItem;
import com.cmcm.baidu.feed.platform.INewsItem;
import com.cmcm.baidu.feed.report.FeedNewsReporter;
import com.cmcm.baidu.feed.ui.bitmapcache.VolleySingleton;

/**
 * Item Holder 基类
 */
public abstract class IFeedItemHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    /**
     * 1-based slot counts that subclasses use to test how many image URLs a list holds.
     */
    public static final int FIRST_PIC = 1;
    public static final int SECOND_PIC = 2;
    public static final int THIRD_PIC = 3;
    private static int normal_tab_color;
    private static int normal_card_color;
    private static int read_color;
    private static int white_color;
    private static final String TAG = "IFeedItemHolder";
    protected TextView mTimeView;
    protected TextView mSourceView;
    public TextView titleTv;
    public View mLine;
    public View mContainer;

    public IFeedItemHolder(View itemView) {
        super(itemView);
        // findViewById returns null for ids absent from the inflated layout; the ad holders
        // overwrite mContainer with the item view itself.
        mContainer = itemView.findViewById(FeedViewIds.container);
        mSourceView = (TextView) itemView.findViewById(FeedViewIds.source);
        mTimeView = (TextView) itemView.findViewById(FeedViewIds.time);
        mLine = (View) itemView.findViewById(FeedViewIds.line);
        titleTv = (TextView) itemView.findViewById(FeedViewIds.title);

        // Every holder that is constructed rewrites these statics with the same values.
        normal_tab_color = Color.argb(0xff, 0x22, 0x22, 0x22);
        normal_card_color = Color.parseColor("#ffffff");
        read_color = Color.argb(0xff, 0x99, 0x99, 0x99);
        white_color = Color.argb(0xff, 0xff, 0xff, 0xff);

        itemView.setOnClickListener(this);

    }

    public void bind(IFeedNewsItem object) {
        if (null != object) {
            if (object instanceof INewsItem) {
                INewsItem newsItem = (INewsItem) object;
                titleTv.setText(newsItem.getNewsTitle());
                mSourceView.setText( newsItem.getSource());
                mTimeView.setText(newsItem.getUpdateNewsTime());
            }
            // bindData runs for every non-null item, news or not, after the shared text is set; a
            // null item changes nothing.
            bindData(object);
        }
    }


    protected static void loadImage(ImageView imageView, String imagePath) {
        if (null != imageView && !TextUtils.isEmpty(imagePath)) {
            VolleySingleton.getInstance().loadImage(imageView,
                    imagePath);
        }
    }


    /**
     * Java picks this overload for any argument whose static type is a NetworkImageView, such as
     * RatioNetworkImageView. The view itself then fetches the picture through Volley's shared
     * ImageLoader.
     */
    protected static void loadImage(NetworkImageView imageView, String imagePath) {
        if (null != imageView && !TextUtils.isEmpty(imagePath)) {
            imageView.setImageUrl(imagePath, VolleySingleton.getInstance().getImageLoader());
        }
    }

    @Override
    public void onClick(View v) {

        onViewClick(v);

    }

    /**
     * The click is reported only when the page will actually open, so a click with an empty URL is
     * not counted.
     */
    protected static void newClick(Context context, String newsUrl) {
        if (context != null && !TextUtils.isEmpty(newsUrl)) {
            FeedNewsReporter.getInstance().reportNewsClick();
            BaiDuFeedNewsDetailActivity.startActivity(context, newsUrl);

        }
    }

    protected abstract void bindData(IFeedNewsItem object);

    protected abstract void onViewClick(View v);

}
