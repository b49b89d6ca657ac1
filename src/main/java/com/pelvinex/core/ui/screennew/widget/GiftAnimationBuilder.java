package com.pelvinex.core.ui.screennew.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A gift box played frame by frame from picture files in a container; the listener runs when the
 * last repeat ends.
 */
class GiftAnimationBuilder {
    private final Context context;
    private final FrameLayout container;
    private String[] frames;
    private int duration;
    private int repeatCount;
    private Runnable listener;

    GiftAnimationBuilder(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    GiftAnimationBuilder frames(String[] frames) {
        this.frames = frames;
        return this;
    }

    GiftAnimationBuilder duration(int duration) {
        this.duration = duration;
        return this;
    }

    GiftAnimationBuilder repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    GiftAnimationBuilder listener(Runnable listener) {
        this.listener = listener;
        return this;
    }

    GiftAnimationBuilder play(int times) {
        AnimationDrawable animation = new AnimationDrawable();
        for (String frame : frames) {
            Drawable drawable = Drawable.createFromPath(frame);
            if (drawable != null) {
                animation.addFrame(drawable, duration);
            }
        }
        animation.setOneShot(true);
        ImageView view = new ImageView(context);
        view.setImageDrawable(animation);
        container.addView(view);
        animation.start();
        if (listener != null) {
            container.postDelayed(listener, (long) duration * frames.length * repeatCount * times);
        }
        return this;
    }
}
