package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A gift box played frame by frame from picture files at the bottom of a container; setting the
 * repeat count plays it, and the listener runs when the last repeat ends.
 */
class GiftAnimationBuilder {
    private final Context context;
    private final FrameLayout container;
    private String[] frames;
    private int bottomMargin;
    private int frameDuration;
    private Runnable listener;

    GiftAnimationBuilder(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    GiftAnimationBuilder setFrames(String[] frames) {
        this.frames = frames;
        return this;
    }

    GiftAnimationBuilder setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        return this;
    }

    GiftAnimationBuilder setFrameDuration(int frameDuration) {
        this.frameDuration = frameDuration;
        return this;
    }

    GiftAnimationBuilder setListener(Runnable listener) {
        this.listener = listener;
        return this;
    }

    GiftAnimationBuilder setRepeatCount(int repeatCount) {
        AnimationDrawable animation = new AnimationDrawable();
        for (int i = 0; i < repeatCount; i++) {
            for (String frame : frames) {
                Drawable drawable = Drawable.createFromPath(frame);
                if (drawable != null) {
                    animation.addFrame(drawable, frameDuration);
                }
            }
        }
        animation.setOneShot(true);
        ImageView view = new ImageView(context);
        view.setImageDrawable(animation);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        params.bottomMargin = bottomMargin;
        container.addView(view, params);
        animation.start();
        if (listener != null) {
            container.postDelayed(listener, (long) frameDuration * frames.length * repeatCount);
        }
        return this;
    }
}
