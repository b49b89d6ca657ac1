package com.pelvinex.core.cover.data.kmessage.model;

/**
 * A message of the lowest rank; it is dismissed together with the secondary messages.
 */
public class TertiaryMessage extends MessageTypeItem {
    public static final int MESSAGE_TYPE_TERTIARY = 6;

    public TertiaryMessage() {
        super(MESSAGE_TYPE_TERTIARY);
        setType(10);
    }
}
