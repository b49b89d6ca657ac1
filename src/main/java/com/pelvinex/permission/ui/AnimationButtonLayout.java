/*
 * Compound RelativeLayout that inflates a wave view, a circle view and a logo view, and runs their
 * animations together. startEntrance makes the layout visible and starts the circle's dot-then-arc
 * sequence. It also posts an EntranceRunnable, holding a one-second decelerating animator, to run
 * one second later; that animator's update and end listeners receive this layout. The callback
 * hears onEntranceStart at once and onEntranceFinished through fireCallback. The logo methods
 * toggle LogoSwitchView's reversed flag, and each change of that flag starts the logo's own slide.
 */
package com.pelvinex.permission.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.cms.plugin.locker.R;
import com.pelvinex.core.util.DensityUtil;

public class AnimationButtonLayout extends RelativeLayout {
    private CircleView circleView;
    LogoSwitchView logoSwitchView;
    private EntranceCallback callback;
    /**
     * Set the first time fireCallback runs with no earlier call, and nothing in this class clears
     * it, so a later startEntrance on the same instance never reports onEntranceFinished again.
     */
    private boolean callbackInvoked;
    WaveView waveView;
    Context context;
    /**
     * Downward shift of 10 dp, in pixels, applied to the hidden logo; reveal and showLogoAnimated
     * put it back to zero.
     */
    int logoOffset;

    
    public AnimationButtonLayout(final Context context) {
        this(context, null);
    }

    
    public AnimationButtonLayout(final Context context, final AttributeSet set) {
        this(context, set, -1);
    }

    
    public AnimationButtonLayout(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.logoOffset = DensityUtil.dpToPx(10.0f);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        // Inflates into this view and finds the three children by id; the casts throw
        // ClassCastException if those ids hold other view types.
        final RelativeLayout relativeLayout = (RelativeLayout)inflate(context, R.layout.r, this);
        this.waveView = (WaveView)relativeLayout.findViewById(R.id.db);
        this.circleView = (CircleView)relativeLayout.findViewById(R.id.dc);
        this.logoSwitchView = (LogoSwitchView)relativeLayout.findViewById(R.id.dd);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13);
        // The layout starts invisible and the logo transparent and shifted down. startEntrance
        // alone leaves the logo transparent until reveal or showLogoAnimated restores its alpha
        // and offset.
        this.hide();
        this.logoSwitchView.setAlpha(0.0f);
        this.logoSwitchView.setTranslationY(this.logoOffset);
    }

    private void hide() {
        this.setVisibility(View.INVISIBLE);
    }

    public void fadeCircle(final int n) {
        // Fades only the circle, from opaque to transparent over n milliseconds; the animator is
        // not stored, so nothing here can cancel it.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this.circleView, "alpha", new float[] { 1.0f, 0.0f });
        animator.setDuration(n);
        animator.start();
    }

    public void showLogo() {
        // setReversed(false) slides the logo back only if it is currently reversed; alpha and
        // offset are left as they are.
        this.clearAnimations();
        this.logoSwitchView.setVisibility(View.VISIBLE);
        this.logoSwitchView.setReversed(false);
    }

    public void reveal() {
        this.setVisibility(View.VISIBLE);
        this.logoSwitchView.setVisibility(View.VISIBLE);
        this.logoSwitchView.setAlpha(1.0f);
        this.logoSwitchView.setTranslationY(0.0f);
    }

    public void showLogoAnimated() {
        this.logoSwitchView.setVisibility(View.VISIBLE);
        this.logoSwitchView.setAlpha(1.0f);
        this.logoSwitchView.setTranslationY(0.0f);
        // Switching to reversed starts LogoSwitchView's 500 ms slide, and a second call while
        // already reversed does nothing.
        this.logoSwitchView.setReversed(true);
    }

    public void clearAnimations() {
        // getAnimation covers view Animations only, not property animators started through
        // animate() or ObjectAnimator.
        if (this.circleView.getAnimation() != null) {
            this.circleView.clearAnimation();
        }
        if (this.logoSwitchView.getAnimation() != null) {
            this.logoSwitchView.clearAnimation();
        }
    }

    public void setLogoClickListener(final OnClickListener onClickListener) {
        this.logoSwitchView.setOnClickListener(onClickListener);
    }

    public int getDefaultWidth() {
        // Example: at density 2.0, 140 dp gives (int)(280 + 0.5) = 280 px.
        return dpToPx(this.getContext(), 140.0f);
    }

    public int getLogoWidth() {
        return this.logoSwitchView.getWidth();
    }

    public void startEntrance(final EntranceCallback callback) {
        this.callback = callback;
        this.setVisibility(View.VISIBLE);
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(1000L);
        ofFloat.setInterpolator(new DecelerateInterpolator());
        ofFloat.addUpdateListener(new EntranceUpdateListener(this));
        ofFloat.addListener(new EntranceEndListener(this));
        // The circle runs without its endless rotation, while the layout's own animator waits one
        // second in the posted runnable.
        this.circleView.beginAnimation(false);
        this.postDelayed(new EntranceRunnable(this, ofFloat), 1000L);
        if (this.callback != null) {
            // The 500 ms passed here equals the duration of the circle's first stage, the dot
            // fade-in.
            this.callback.onEntranceStart(500L);
        }
    }

    public void startCircleAnimation() {
        // Empties the arc and fades the circle in, then restarts the dot and arc sequence with the
        // endless rotation appended.
        this.circleView.resetProgress();
        this.circleView.setAlpha(0.0f);
        this.circleView.animate().alpha(1.0f).start();
        this.circleView.beginAnimation(true);
    }

    // Notifies the callback only the first time.
    public void fireCallback() {
        if (!this.callbackInvoked) {
            this.callbackInvoked = true;
            if (this.callback != null) {
                this.callback.onEntranceFinished();
            }
        }
    }

    public void stopCircle() {
        this.circleView.animate().alpha(0.0f).start();
        // stopAnimation ends the circle's set only while it is running; the fade-out started on
        // the line above is a separate animation.
        this.circleView.stopAnimation();
    }

    public void startWave() {
        this.waveView.startWave();
    }

    public void stopWave() {
        this.waveView.stopWave();
    }

    public static int dpToPx(final Context context, final float n) {
        // Rounds to the nearest pixel; for example, 3 dp at density 1.5 gives (int)(4.5 + 0.5) =
        // 5.
        return (int)(n * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
