package com.pelvinex.core.cover.data.kmessage.model;

/**
 * A pushed news item on the lock screen: title, description, summary and picture.
 */
public class NewsMessage extends MessageTypeItem {
    public static final int MESSAGE_TYPE_NEWS = 4;

    private String description;
    private String summary;
    private String imageUrl;

    public NewsMessage() {
        super(MESSAGE_TYPE_NEWS);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
