/*
 * Binds a news item with up to three image URLs into a card that has three image slots, and tints
 * the inherited time, source and divider views with a translucent white. getView inflates the card
 * layout, and the constructor looks up the three ImageViews once. bindData then runs for each
 * item: it clears every slot's bitmap and, for each URL present, paints a light grey background
 * and hands the URL to the inherited loadImage.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.NewsItem;

import java.util.List;

public class NewsCardThreePicHolder extends IItemHolder {
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;

    private int mDefaultColor;

    public NewsCardThreePicHolder(View root) {
        super(root);

        firstImage = (ImageView) root.findViewById(IdRes.FIRST_IMAGE);
        secondImage = (ImageView) root.findViewById(IdRes.SECOND_IMAGE);
        thirdImage = (ImageView) root.findViewById(IdRes.THIRD_IMAGE);
        // Opaque light grey (232,232,232) painted behind a slot that is about to load an image.
        mDefaultColor = Color.argb(255,232,232,232);

        // An alpha of 70 out of 255 makes the white about 27% opaque, so the time, line and source
        // text sit faintly over the card.
        int alpha_70_white = Color.argb(70,255,255,255);
        mTimeView.setTextColor(alpha_70_white);
        mLine.setBackgroundColor(alpha_70_white);
        mSourceView.setTextColor(alpha_70_white);
    }

    @Override
    public void bindData(FeedItem item) {
        if (item instanceof NewsItem) {
            List<String> images = ((NewsItem) item).getImages();

            // Bitmaps are cleared first so a reused holder does not keep showing the previous
            // item's pictures while new ones load.
            firstImage.setImageBitmap(null);
            secondImage.setImageBitmap(null);
            thirdImage.setImageBitmap(null);

            if (images != null) {
                int count = images.size();

                // Each slot depends only on the count. With two URLs, slots one and two load and
                // the third keeps its cleared bitmap. With more than three, the extra URLs are
                // ignored.
                if (count >= 1) {
                    firstImage.setBackgroundColor(mDefaultColor);
                    loadImage(firstImage, images.get(0));
                }

                if (count >= 2) {
                    secondImage.setBackgroundColor(mDefaultColor);
                    loadImage(secondImage, images.get(1));
                }

                if (count >= 3) {
                    thirdImage.setBackgroundColor(mDefaultColor);
                    loadImage(thirdImage, images.get(2));
                }
            }
        }
    }

    @Override
    public void setLineHasPadding(boolean hasPadding) {
        //do nothing
    }

    public static View getView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Passing false for attachToRoot gives the view layout params from the parent but leaves
        // adding it to the caller.
        return inflater.inflate(LayoutRes.NEWS_CARD_THREE_PIC, parent, false);
    }
}
