package com.cmcm.onews.sdk;

/**
 * How the host wants the news detail pages to look: header background (resource or colour),
 * icons, top and bottom images, and the open / close animations. 0 (or -1 for animations) leaves
 * the default.
 */
public class DetailsPageStyle {
    private int backgroundResId;
    private int backgroundColor;
    private int shareIconResId;
    private int backIconResId;
    private int commentIconResId;
    private int topImageResource;
    private int bottomImageResource;
    private int enterAnim = -1;
    private int exitAnim = -1;

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public DetailsPageStyle setBackgroundResId(int resId) {
        this.backgroundResId = resId;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public DetailsPageStyle setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public int getShareIconResId() {
        return shareIconResId;
    }

    public DetailsPageStyle setShareIconResId(int resId) {
        this.shareIconResId = resId;
        return this;
    }

    public int getBackIconResId() {
        return backIconResId;
    }

    public DetailsPageStyle setBackIconResId(int resId) {
        this.backIconResId = resId;
        return this;
    }

    public int getCommentIconResId() {
        return commentIconResId;
    }

    public DetailsPageStyle setCommentIconResId(int resId) {
        this.commentIconResId = resId;
        return this;
    }

    public int getTopImageResource() {
        return topImageResource;
    }

    public DetailsPageStyle setTopImageResource(int resId) {
        this.topImageResource = resId;
        return this;
    }

    public int getBottomImageResource() {
        return bottomImageResource;
    }

    public DetailsPageStyle setBottomImageResource(int resId) {
        this.bottomImageResource = resId;
        return this;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public DetailsPageStyle setAnimations(int enter, int exit) {
        this.enterAnim = enter;
        this.exitAnim = exit;
        return this;
    }
}
