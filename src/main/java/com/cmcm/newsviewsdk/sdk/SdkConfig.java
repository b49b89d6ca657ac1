package com.cmcm.newsviewsdk.sdk;

/**
 * How the host shows the news: the scene type (1 lock screen, 2 cover card, 4 side screen, 5
 * screen saver), the ad position type, the starting channel and the view switches.
 */
public class SdkConfig {
    private int type = 1;
    private int posType = 1;
    private int variant = 0;
    private int channelId = 0;
    private boolean enabled = true;
    private boolean preload = false;
    private boolean lockerMode = false;
    private boolean fullScreenMode = false;
    private boolean detachEnabled = false;
    private boolean editEnabled = false;
    private boolean noAnimation = false;
    private boolean pullEnabled = true;
    private boolean translucentStatusBar = false;
    private boolean newSdkEnabled = true;

    public int getType() {
        return type;
    }

    public SdkConfig setType(int type) {
        this.type = type;
        return this;
    }

    public int getPosType() {
        return posType;
    }

    public SdkConfig setPosType(int posType) {
        this.posType = posType;
        return this;
    }

    public int getVariant() {
        return variant;
    }

    public SdkConfig setVariant(int variant) {
        this.variant = variant;
        return this;
    }

    public int getChannelId() {
        return channelId;
    }

    public SdkConfig setChannelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public SdkConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isPreload() {
        return preload;
    }

    public SdkConfig setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }

    public boolean isLockerMode() {
        return lockerMode;
    }

    public SdkConfig setLockerMode(boolean lockerMode) {
        this.lockerMode = lockerMode;
        return this;
    }

    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public SdkConfig setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
        return this;
    }

    public boolean isDetachEnabled() {
        return detachEnabled;
    }

    public SdkConfig setDetachEnabled(boolean detachEnabled) {
        this.detachEnabled = detachEnabled;
        return this;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    public SdkConfig setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
        return this;
    }

    public boolean isNoAnimation() {
        return noAnimation;
    }

    public SdkConfig setNoAnimation(boolean noAnimation) {
        this.noAnimation = noAnimation;
        return this;
    }

    public boolean isPullEnabled() {
        return pullEnabled;
    }

    public SdkConfig setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
        return this;
    }

    public boolean isTranslucentStatusBar() {
        return translucentStatusBar;
    }

    public SdkConfig setTranslucentStatusBar(boolean translucentStatusBar) {
        this.translucentStatusBar = translucentStatusBar;
        return this;
    }

    public boolean isNewSdkEnabled() {
        return newSdkEnabled;
    }

    public SdkConfig setNewSdkEnabled(boolean newSdkEnabled) {
        this.newSdkEnabled = newSdkEnabled;
        return this;
    }
}
