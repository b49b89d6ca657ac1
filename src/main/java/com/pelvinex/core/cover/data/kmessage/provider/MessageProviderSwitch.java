package com.pelvinex.core.cover.data.kmessage.provider;

/**
 * Whether the message list of the charging screen saver is active and visible.
 */
public class MessageProviderSwitch {
    private static final MessageProviderSwitch INSTANCE = new MessageProviderSwitch();

    private volatile boolean active;
    private volatile boolean visible;

    private MessageProviderSwitch() {
    }

    public static MessageProviderSwitch getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
