package com.cmcm.newsviewsdk.model;

/**
 * An image card in a list. The listener hears when its image is loaded.
 */
public class ImageItem extends FeedItem {
    private final String id;
    private final String imageUrl;
    private ImageLoadListener listener;
    private boolean exposed;
    private boolean loaded;

    public interface ImageLoadListener {
        void onImageLoaded(ImageItem item);
    }

    public ImageItem(String id, String imageUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    public void onImageLoaded() {
        loaded = true;
        if (listener != null) {
            listener.onImageLoaded(this);
        }
    }

    /**
     * True once the image is loaded and the row was on screen.
     */
    @Override
    public boolean isShown() {
        return loaded && super.isShown();
    }

    public void markShown() {
        exposed = true;
    }

    public boolean isExposed() {
        return exposed;
    }
}
