/*
 * A Volley NetworkImageView whose only addition is loadImage, which requests a URL through the
 * shared ImageLoader from ImageLoaderHolder; the three constructors pass straight to the
 * superclass.
 */
package com.cmcm.onews.bitmapcache;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

public class AsyncImageView extends NetworkImageView {
    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadImage(String url) {
        setImageUrl(url, ImageLoaderHolder.getInstance().getImageLoader());
    }
}
