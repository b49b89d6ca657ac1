/*
 * Holder for a card with one small image: the constructor finds the image view and dims the time,
 * source and divider to translucent white, and bindData shows the first image of a NewsItem
 * through the SDK image loader.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;

import java.util.List;

/**
 * 显示单张小图的卡片
 */
public class NewsCardSmallAdHolder extends IItemHolder {
    public RatioNetworkImageView iconImage; // 卡片图片
    private int mDefaultColor; // 加载图片时的背景颜色

    public NewsCardSmallAdHolder(View itemView) {
        super(itemView);

        iconImage = (RatioNetworkImageView) itemView.findViewById(IdRes.item_image);
        mDefaultColor = Color.argb(255, 232, 232, 232);
        int color = Color.argb(70, 255, 255, 255);
        mTimeView.setTextColor(color);
        mLine.setBackgroundColor(color);
        mSourceView.setTextColor(color);
    }

    @Override
    public void setLineHasPadding(boolean isHas) {

    }


    @Override
    public void bindData(FeedItem itemData) {
        if (itemData instanceof NewsItem) {
            NewsItem newsItem = (NewsItem) itemData;

            List<String> images = newsItem.getImages();
            // Clears the previous bitmap first so a recycled holder does not show the old card's
            // image while loading or when the item has no images; the grey background is set only
            // when there is an image to load.
            iconImage.setImageBitmap(null);
            if (null != images && !images.isEmpty()) {
                iconImage.setBackgroundColor(mDefaultColor);
                loadImage(iconImage, images.get(0));
            }
        }
    }

    public static View getView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(LayoutRes.small_ad_card_item, parent, false);
    }
}
