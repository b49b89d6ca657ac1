package com.cmcm.onews.event;

/**
 * A detail page asks for an image: for a body image key is the image id and value its URL; for
 * the title image key is the URL and value the id.
 */
public class ImageLoadEvent extends NewsEvent {
    private final boolean image;
    private final String key;
    private final String value;

    public ImageLoadEvent(boolean image, String key, String value) {
        this.image = image;
        this.key = key;
        this.value = value;
    }

    public boolean isImage() {
        return image;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
