package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * Source of the extra messages of the lock screen (flag 0x2000 of the message list observer).
 */
public class ExtraProvider extends BaseProvider {
    private static final ExtraProvider INSTANCE = new ExtraProvider();

    private ExtraProvider() {
    }

    public static ExtraProvider getInstance() {
        return INSTANCE;
    }
}
