/*
 * The toolbox icon on the cover, driven by Positionable callbacks. It becomes visible on show,
 * refreshes its hint on each intent, and can run a pulse animation on a child that is looked up
 * lazily. Child views are bound in onFinishInflate, so the icon and hint exist only when the
 * layout is inflated from XML. The hint view is held in a static field shared by all instances and
 * set by whichever instance inflated last; this is what lets hideHint work without an instance.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvinex.core.util.ActivityTimeRecorder;
import com.cms.plugin.locker.R;

/**
 * 工具箱图标Layout
 *
 */
public class ToolboxIconLayout extends RelativeLayout implements Positionable {

    private ImageView iconView;

    private static View hintView;

    boolean pulsing = false;

    ImageView pulseIcon;

    public ToolboxIconLayout(Context context) {
        super(context);
    }

    public ToolboxIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolboxIconLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void bindViews() {
        iconView = (ImageView) findViewById(R.id.op);
        hintView = findViewById(R.id.oq);
    }

    @Override
    public void onIntent(Intent intent) {
        refreshHint();
    }

    @Override
    public void onShow() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onOffset(int offset) {

    }

    /**
     * The pulse view is looked up and given its image only on first use. The animation scales it
     * from 10% to full size around its centre over 600 ms. clearAnimation runs first so a repeated
     * call restarts the pulse instead of overlapping it.
     */
    private void startPulse() {
        if (pulseIcon == null) {
            pulseIcon = (ImageView) findViewById(R.id.on);
            pulseIcon.setImageResource(R.drawable.lw);
        }
        ScaleAnimation anim = new ScaleAnimation(0.1f, 1f, 0.1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(600);
        anim.setAnimationListener(new ScaleAnimListener(this));
        if (pulseIcon != null) {
            pulseIcon.clearAnimation();
            pulseIcon.setVisibility(VISIBLE);
            pulseIcon.startAnimation(anim);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Stopping before the pulse view has ever been looked up only stores the flag.
     */
    public void setPulsing(boolean pulsing) {
        this.pulsing = pulsing;
        if (pulsing) {
            startPulse();
        } else {
            if (pulseIcon != null) {
                pulseIcon.clearAnimation();
                pulseIcon.setVisibility(GONE);
            }
        }
    }

    public boolean isPulsing() {
        return pulsing;
    }

    public static void hideHint() {
        if (hintView != null) {
            hintView.setVisibility(GONE);
        }
    }

    /**
     * The hint shows until ActivityTimeRecorder reports a timeout, then hides. Nothing happens if
     * no instance has bound a hint view yet.
     */
    private void refreshHint() {
        if (hintView != null) {
            if (!ActivityTimeRecorder.getInstance().isTimeout()) {
                hintView.setVisibility(VISIBLE);
            } else {
                hintView.setVisibility(GONE);
            }
        }
    }
}
