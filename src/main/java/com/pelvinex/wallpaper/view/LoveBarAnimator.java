package com.pelvinex.wallpaper.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

/**
 * Slides the love/more bar of the lock-screen wallpaper in and out. State 1: collapsed, may
 * expand; 2: expanded; 0: moving.
 */
public class LoveBarAnimator {
    public static final int STATE_MOVING = 0;
    public static final int STATE_COLLAPSED = 1;
    public static final int STATE_EXPANDED = 2;
    private static final long DURATION_MS = 250;

    private final View background;
    private final ImageView loveButton;
    private final ImageView moreButton;
    private int state = STATE_COLLAPSED;
    private AnimatorSet running;

    public LoveBarAnimator(View background, ImageView loveButton, ImageView moreButton) {
        this.background = background;
        this.loveButton = loveButton;
        this.moreButton = moreButton;
        setShown(false);
    }

    public int getState() {
        return this.state;
    }

    public void expand() {
        animate(true);
    }

    public void collapse() {
        animate(false);
    }

    private void animate(final boolean show) {
        if (this.running != null) {
            this.running.cancel();
        }
        this.state = STATE_MOVING;
        float from = show ? 0f : 1f;
        float to = show ? 1f : 0f;
        for (View v : views()) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder builder = null;
        for (View v : views()) {
            if (v == null) {
                continue;
            }
            ObjectAnimator fade = ObjectAnimator.ofFloat(v, "alpha", from, to);
            builder = builder == null ? set.play(fade) : builder.with(fade);
        }
        set.setDuration(DURATION_MS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setShown(show);
            }
        });
        this.running = set;
        set.start();
    }

    private void setShown(boolean shown) {
        for (View v : views()) {
            if (v != null) {
                v.setAlpha(shown ? 1f : 0f);
                v.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            }
        }
        this.state = shown ? STATE_EXPANDED : STATE_COLLAPSED;
    }

    private View[] views() {
        return new View[]{this.background, this.loveButton, this.moreButton};
    }
}
