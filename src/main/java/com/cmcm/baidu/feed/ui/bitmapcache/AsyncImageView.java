/*
 * An ImageView whose build(url) passes the URL to the shared VolleySingleton loader, which sets
 * the bitmap once it arrives.
 */
package com.cmcm.baidu.feed.ui.bitmapcache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 通过VolleySingleton按URL加载图片的ImageView。
 */
public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null url does nothing, and on an error the view keeps its current image.
     */
    public void build(final String url) {
        VolleySingleton.getInstance().loadImage(this, url);
    }
}
