package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * Source of the list messages of the lock screen (flag 0x8 of the message list observer).
 */
public class ListProvider extends BaseProvider {
    private static final ListProvider INSTANCE = new ListProvider();

    private ListProvider() {
    }

    public static ListProvider getInstance() {
        return INSTANCE;
    }
}
