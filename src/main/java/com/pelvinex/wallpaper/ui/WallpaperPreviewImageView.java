/*
 * An ImageView that shows a fixed drawable from construction and fetches a preview image through
 * the WallpaperLoader singleton. A URL can be stored for later with setPreviewUrl and fetched with
 * reloadPreview, or fetched at once with loadPreview; both skip a null URL.
 */
package com.pelvinex.wallpaper.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.cms.plugin.locker.R;

public class WallpaperPreviewImageView extends ImageView {
    private String previewUrl;
    private WallpaperLoader imageLoader;

    public WallpaperPreviewImageView(Context context) {
        super(context);
        showPlaceholder();
    }

    public WallpaperPreviewImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        showPlaceholder();
    }

    public WallpaperPreviewImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showPlaceholder();
    }
    private void showPlaceholder(){
        setImageResource(R.drawable.ux);
    }

    /**
     * Only stores the URL; nothing loads until reloadPreview is called.
     */
    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void reloadPreview() {
        String url = this.previewUrl;
        if (url != null) {
            requestImage(url);
        }
    }

    /**
     * Loads the given URL without storing it, so a later reloadPreview still uses whatever
     * setPreviewUrl stored.
     */
    public void loadPreview(String url) {
        if (url != null) {
            requestImage(url);
        }
    }

    private void requestImage(String url) {
        long requestTime = System.currentTimeMillis();
        if (null == imageLoader) {
            imageLoader = WallpaperLoader.getInstance(getContext());
        }

        // The view is tagged with the requested URL, and the callback gets the view, the URL and
        // the request time; width and height are the current size, which is 0 before layout.
        setTag(url);
        imageLoader.loadImage(url,new PreviewCallback(this,url,requestTime),getWidth(),getHeight());
    }
}
