package com.pelvinex.core.cover.data.kmessage.model;

/**
 * A message of lower rank than the user's own messages (tips of the locker). It does not count as
 * a user message, and dismissing the secondary messages removes it first.
 */
public class SecondaryMessage extends MessageTypeItem {
    public static final int MESSAGE_TYPE_SECONDARY = 5;

    public SecondaryMessage() {
        super(MESSAGE_TYPE_SECONDARY);
        setType(10);
    }
}
