/*
 * Binds a news item as a small ad row with a single icon. bindData clears the icon and, when the
 * item has at least one image URL, chooses a grey background in no-picture mode or the placeholder
 * drawable otherwise. It then tags the icon with the first URL and starts loadImageAndSetBitmap.
 * That method asks the SDK-wide ImageLoader for the bitmap and sets it in the callback only if the
 * icon's tag is still the same URL object.
 */
package com.cmcm.newsviewsdk.ui.holder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cmcm.newsviewsdk.DrawableIds;
import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.image.ImageLoader;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;

import java.util.List;

public class NewsSmallAdHolder extends IItemHolder {
    public ImageView iconImage;
    private int mDefaultColor;

    public NewsSmallAdHolder(View root) {
        super(root);
        iconImage = (ImageView)root.findViewById(IdRes.ICON_IMAGE);
        // This grey is used only when the settings report no-picture mode.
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

            // The bitmap is cleared on every NewsItem bind, so an item without images shows no
            // icon rather than the previous one.
            iconImage.setImageBitmap(null);

            if (images != null && !images.isEmpty()) {
                // Settings that are null count as picture mode, so the placeholder drawable is
                // used.
                if (NewsViewSdk.getInstance().getSettings() != null
                        && NewsViewSdk.getInstance().getSettings().isNoPicMode()) {
                    iconImage.setBackgroundColor(mDefaultColor);
                } else {
                    iconImage.setBackgroundResource(DrawableIds.PLACEHOLDER);
                }

                // The tag is written before the request starts, so a later bind can replace it
                // before this request's callback arrives.
                iconImage.setTag(images.get(0));
                loadImageAndSetBitmap(iconImage, images.get(0));
            }
        }
    }

    private void loadImageAndSetBitmap(final ImageView imageView, String imageUrl) {
        ImageLoader iminer = NewsViewSdk.getInstance().getImageLoader();
        // If the loader is absent, the URL is empty or the view is null, no request is made and
        // only the background shows.
        if (iminer != null && null != imageUrl && !TextUtils.isEmpty(imageUrl)
                && imageView != null) {
            iminer.load(imageUrl, new ImageLoader.Callback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A null bitmap is ignored, leaving the background in place; only onSuccess is
                    // overridden.
                    if (bitmap != null) {
                        // only apply if the view has not been rebound to another url meanwhile
                        if (imageView.getTag() == imageUrl) {
                            // The tag check uses ==, so it matches only the same String instance
                            // passed to setTag, not an equal copy.
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
            });
        }
    }

    public static View getView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(LayoutRes.NEWS_SMALL_AD, parent, false);
    }
}
