package com.cmcm.notificationlib.message;

/**
 * What tapping a card of the message list does; the code tells where it was tapped.
 */
public interface MessageAction {
    void perform(int code);
}
