/*
 * Binds a news item with up to three pictures. The base bind has already set the title, source and
 * time; bindData here fills the three image slots from the item's image list. Each slot whose URL
 * is absent is blanked first. Each present URL then gets a fixed background color and is loaded
 * through the base holder's loadImage. A click passes the item's click URL to the base newClick,
 * which reports the click and starts the detail page.
 */
package com.cmcm.baidu.feed.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.baidu.feed.FeedLayoutIds;
import com.cmcm.baidu.feed.FeedViewIds;
import com.cmcm.baidu.feed.platform.FeedNewsItem;
import com.cmcm.baidu.feed.platform.IFeedNewsItem;

import java.util.List;

/**
 * 三图新闻Item holder
 */
public class FeedThreeNewsHolder extends IFeedItemHolder {
    private FeedNewsItem mNewsItem;
    private Context mContext;
    private RatioNetworkImageView firstImage;
    private RatioNetworkImageView secondImage;
    private RatioNetworkImageView thirdImage;
    private int mDefaultColor;

    public FeedThreeNewsHolder(View itemView) {
        super(itemView);


        firstImage = (RatioNetworkImageView) itemView.findViewById(FeedViewIds.newsFirstImage);
        secondImage = (RatioNetworkImageView) itemView.findViewById(FeedViewIds.newsSecondImage);
        thirdImage = (RatioNetworkImageView) itemView.findViewById(FeedViewIds.newsThirdImage);
        // Background color placed behind each picture while it loads; it is set once for each
        // holder.
        mDefaultColor = Color.argb(0xff, 0xe8, 0xe8, 0xe8);
    }

    @Override
    protected void bindData(IFeedNewsItem object) {


        if (object instanceof FeedNewsItem) {
            mNewsItem = (FeedNewsItem) object;
            if (mNewsItem != null) {
                List<String> images = mNewsItem.newsImagesList();

                // Clears recycled pictures in slots that get no URL, so they show nothing
                // from an earlier item.
                clearIfNoUrl(firstImage, images, FIRST_PIC);
                clearIfNoUrl(secondImage, images, SECOND_PIC);
                clearIfNoUrl(thirdImage, images, THIRD_PIC);

                if (null != images) {
                    int count = images.size();
                    // FIRST_PIC to THIRD_PIC are 1-based counts, so count >= SECOND_PIC means
                    // index 1 exists. For example, a two-URL list fills the first and second
                    // slots, and the third slot was blanked above.
                    if (count >= FIRST_PIC) {
                        setImageStatus(firstImage, images.get(0));
                    }
                    if (count >= SECOND_PIC) {
                        setImageStatus(secondImage, images.get(1));
                    }
                    if (count >= THIRD_PIC) {
                        setImageStatus(thirdImage, images.get(2));
                    }
                }
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        Context context = v.getContext();
        if (context != null) {
            newClick(context, mNewsItem.getNewsClickUrl());
        }
    }

    public static View getView(ViewGroup parent) {

        return LayoutInflater.from(parent.getContext()).inflate(FeedLayoutIds.threeNews,
                parent, false);

    }

    /**
     * count is the 1-based slot number, so images.get(count - 1) reads that slot's URL. The size
     * check before it keeps the get inside the list; for example, slot 3 with two URLs is blanked
     * without being read.
     */
    private void clearIfNoUrl(RatioNetworkImageView imageView, List<String> images, int count) {
        if (null == images || images.size() < count || TextUtils.isEmpty(images.get(count - 1))) {
            imageView.setImageBitmap(null);
        }
    }

    private void setImageStatus(RatioNetworkImageView imageView, String downloadUrl) {
        if (null != imageView && !TextUtils.isEmpty(downloadUrl)) {
            imageView.setBackgroundColor(mDefaultColor);
            loadImage(imageView, downloadUrl);
        }
    }
}
