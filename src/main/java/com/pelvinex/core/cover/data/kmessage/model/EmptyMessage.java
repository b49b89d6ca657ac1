package com.pelvinex.core.cover.data.kmessage.model;

/**
 * The news-list card of the lock screen (a local message, type 2). It carries no text of its
 * own; the card shows the news the news source has loaded.
 */
public class EmptyMessage extends MessageTypeItem {
    public static final int MESSAGE_TYPE_NEWS_LIST = 2;

    private final Object tag;

    public EmptyMessage(Object tag) {
        super(MESSAGE_TYPE_NEWS_LIST);
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
