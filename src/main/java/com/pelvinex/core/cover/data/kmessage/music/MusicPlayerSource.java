package com.pelvinex.core.cover.data.kmessage.music;

/**
 * What is known about the music player on the lock screen: whether music control is enabled,
 * whether the notification listener service is connected, the package of the player that last
 * posted a media notification, and the state of the playback check (0 idle, 1 checking).
 */
public class MusicPlayerSource {
    private static final MusicPlayerSource INSTANCE = new MusicPlayerSource();

    private volatile boolean enabled;
    private volatile boolean serviceConnected;
    private volatile String packageName;
    private volatile int state;

    private MusicPlayerSource() {
    }

    public static MusicPlayerSource getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setServiceConnected(boolean connected) {
        this.serviceConnected = connected;
    }

    public boolean isServiceConnected() {
        return serviceConnected;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Package of the player that last posted a media notification, or null.
     */
    public String getSource() {
        return packageName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
