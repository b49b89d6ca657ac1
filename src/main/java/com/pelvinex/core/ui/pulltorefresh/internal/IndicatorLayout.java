package com.pelvinex.core.ui.pulltorefresh.internal;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.pulltorefresh.PullToRefreshBase;

/**
 * The small arrow shown over a list edge while the list can be pulled from there; it spins while
 * refreshing.
 */
public class IndicatorLayout extends FrameLayout {
    private final ImageView arrow;
    private final Animation spin;

    public IndicatorLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.default_ptr_rotate);
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            arrow.setRotation(180f);
        }
        addView(arrow);
        spin = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        arrow.clearAnimation();
        setVisibility(GONE);
    }

    public void startAnimating() {
        arrow.startAnimation(spin);
    }

    public void stopAnimating() {
        arrow.clearAnimation();
    }
}
