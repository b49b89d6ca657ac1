package com.pelvinex.core.cover.data.kmessage.model;

import com.cmcm.notificationlib.model.NotificationInfo;

/**
 * A message of the lock screen that the locker makes itself (not a system notification). The
 * message type tells what it is; types 2 and 3 are local messages.
 */
public class MessageTypeItem extends NotificationInfo {
    private int messageType;
    private String title;
    private String content;
    private boolean silent;
    private boolean ongoing;
    private boolean canDismiss = true;
    private boolean highPriority;
    private int type = -1;

    public MessageTypeItem() {
    }

    public MessageTypeItem(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public void setCanDismiss(boolean canDismiss) {
        this.canDismiss = canDismiss;
    }

    public boolean canDismiss() {
        return canDismiss;
    }

    public void setHighPriority(boolean highPriority) {
        this.highPriority = highPriority;
    }

    public boolean isHighPriority() {
        return highPriority;
    }

    /**
     * Sets the message type of the list (for example 11 music, 10 tip); without it the type of the
     * underlying notification data applies.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type >= 0 ? type : super.getType();
    }
}
