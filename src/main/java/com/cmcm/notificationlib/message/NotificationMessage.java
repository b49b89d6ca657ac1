package com.cmcm.notificationlib.message;

/**
 * A card of the message list with its action and how it reacts to taps: whether a double tap
 * enters it, whether entering is possible and whether entering unlocks the screen.
 */
public class NotificationMessage {
    private final MessageAction action;
    private boolean enterable;
    private boolean supportDoubleClick;
    private boolean unlockOnEnter;

    public NotificationMessage(MessageAction action) {
        this.action = action;
    }

    public MessageAction getAction() {
        return action;
    }

    public boolean isEnterable() {
        return enterable;
    }

    public void setEnterable(boolean enterable) {
        this.enterable = enterable;
    }

    public boolean isSupportDoubleClick() {
        return supportDoubleClick;
    }

    public void setSupportDoubleClick(boolean supportDoubleClick) {
        this.supportDoubleClick = supportDoubleClick;
    }

    public boolean isUnlockOnEnter() {
        return unlockOnEnter;
    }

    public void setUnlockOnEnter(boolean unlockOnEnter) {
        this.unlockOnEnter = unlockOnEnter;
    }
}
