/*
 * Binds a news item with up to three image URLs into three ImageViews. After clearing every
 * bitmap, bindData fills slot n only when the list holds at least n URLs. Each filled slot gets a
 * plain grey background when the SDK settings report no-picture mode, otherwise the placeholder
 * drawable, and then its URL goes to the inherited loadImage. The settings are read again for each
 * slot, so a change in mode takes effect on the next bind.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cmcm.newsviewsdk.DrawableIds;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;

import java.util.List;

public class NewsThreePicHolder extends IItemHolder {
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;

    private int mDefaultColor;

    public NewsThreePicHolder(View root) {
        super(root);

        firstImage = (ImageView)root.findViewById(IdRes.FIRST_IMAGE);
        secondImage = (ImageView)root.findViewById(IdRes.SECOND_IMAGE);
        thirdImage = (ImageView)root.findViewById(IdRes.THIRD_IMAGE);
        // This grey backs a slot only in no-picture mode; in picture mode the placeholder drawable
        // is used instead.
        mDefaultColor = Color.argb(255,232,232,232);
    }

    @Override
    public void setLineHasPadding(boolean hasPadding) {
        //do nothing
    }

    @Override
    public void bindData(FeedItem item) {
        if (item instanceof NewsItem) {
            List<String> images = ((NewsItem) item).getImages();

            // All three bitmaps are cleared before any load, so a reused row never shows a
            // previous item's images. An item that is not a NewsItem skips this and keeps them.
            firstImage.setImageBitmap(null);
            secondImage.setImageBitmap(null);
            thirdImage.setImageBitmap(null);

            if (images != null) {
                int count = images.size();

                if (count >= 1) {
                    // Null settings fall to the else branch, so the placeholder is shown.
                    if (NewsViewSdk.getInstance().getSettings() != null
                            && NewsViewSdk.getInstance().getSettings().isNoPicMode()) {
                        firstImage.setBackgroundColor(mDefaultColor);
                    } else {
                        firstImage.setBackgroundResource(DrawableIds.PLACEHOLDER);
                    }
                    loadImage(firstImage, images.get(0));
                }

                if (count >= 2) {
                    if (NewsViewSdk.getInstance().getSettings() != null
                            && NewsViewSdk.getInstance().getSettings().isNoPicMode()) {
                        secondImage.setBackgroundColor(mDefaultColor);
                    } else {
                        secondImage.setBackgroundResource(DrawableIds.PLACEHOLDER);
                    }
                    loadImage(secondImage, images.get(1));
                }

                // With five URLs only the first three are used; with an empty list all three slots
                // stay cleared and keep their earlier backgrounds.
                if (count >= 3) {
                    if (NewsViewSdk.getInstance().getSettings() != null
                            && NewsViewSdk.getInstance().getSettings().isNoPicMode()) {
                        thirdImage.setBackgroundColor(mDefaultColor);
                    } else {
                        thirdImage.setBackgroundResource(DrawableIds.PLACEHOLDER);
                    }
                    loadImage(thirdImage, images.get(2));
                }
            }
        }
    }

    public static View getView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(LayoutRes.NEWS_THREE_PIC, parent, false);
    }
}
