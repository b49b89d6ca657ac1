package com.cmcm.newsviewsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Shows a video view over the whole window and puts it back where it was.
 */
public class FullScreenVideoWrapper {
    private final Context context;
    private final int from;
    private View videoView;
    private ViewGroup originalParent;
    private int originalIndex;
    private ViewGroup.LayoutParams originalParams;

    public FullScreenVideoWrapper(Context context, int from) {
        this.context = context;
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public boolean isFullScreen() {
        return videoView != null;
    }

    public void enterFullScreen(View view) {
        if (videoView != null || !(context instanceof Activity)) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            originalParent = (ViewGroup) parent;
            originalIndex = originalParent.indexOfChild(view);
            originalParams = view.getLayoutParams();
            originalParent.removeView(view);
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView = view;
    }

    public void exitFullScreen() {
        if (videoView == null) {
            return;
        }
        ViewParent parent = videoView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(videoView);
        }
        if (originalParent != null) {
            if (originalParams != null) {
                originalParent.addView(videoView, Math.min(originalIndex, originalParent.getChildCount()), originalParams);
            } else {
                originalParent.addView(videoView, Math.min(originalIndex, originalParent.getChildCount()));
            }
        }
        videoView = null;
        originalParent = null;
        originalParams = null;
    }
}
