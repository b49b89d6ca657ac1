package com.pelvinex.core.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.pelvinex.core.util.DensityUtil;

/**
 * Draws one cell of LockPatternView: a small dot, and a ring while the cell is part of the
 * pattern. The entry it is built from is the style entry of the cell (kept for the caller).
 */
public class CellView {
    private static final int COLOR_NORMAL = Color.WHITE;
    private static final int COLOR_WRONG = Color.parseColor("#ff5e5e");

    private final Object entry;
    private final CellState state = new CellState();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float ringRadius;
    private final float hitRadius;
    private boolean stealthMode;
    private boolean haptics = true;
    private boolean selected;
    private LockPatternView.DisplayMode displayMode = LockPatternView.DisplayMode.Correct;

    public CellView(Context context, AttributeSet attrs, Object entry) {
        this.entry = entry;
        dotRadius = DensityUtil.dp(6.0F);
        ringRadius = DensityUtil.dp(24.0F);
        hitRadius = DensityUtil.dp(30.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp(3.0F));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(COLOR_NORMAL);
        dotPaint.setStyle(Paint.Style.FILL);
        state.radius = dotRadius;
        state.lineScale = ringRadius;
    }

    public Object getEntry() {
        return entry;
    }

    public CellState getState() {
        return state;
    }

    public void invalidateState(boolean resetLine) {
        if (resetLine) {
            state.endX = Float.MIN_VALUE;
            state.endY = Float.MIN_VALUE;
        }
        state.radius = dotRadius;
    }

    public void reset() {
        if (state.animator != null) {
            state.animator.cancel();
            state.animator = null;
        }
        state.endX = Float.MIN_VALUE;
        state.endY = Float.MIN_VALUE;
        state.radius = dotRadius;
        state.alpha = 1f;
        selected = false;
        displayMode = LockPatternView.DisplayMode.Correct;
    }

    /**
     * Marks the cell as reached. With animate the line from (fromX, fromY) grows to the centre and
     * the dot grows to the ring; otherwise both are shown at once.
     */
    public void activate(final View parent, final float fromX, final float fromY, final float centerX,
                         final float centerY, short alpha, int delay, boolean animate) {
        state.alpha = alpha <= 0 ? 1f : Math.min(1f, alpha / 3f + 0.34f);
        if (haptics && parent != null) {
            parent.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        if (state.animator != null) {
            state.animator.cancel();
        }
        if (!animate) {
            state.endX = Float.MIN_VALUE;
            state.endY = Float.MIN_VALUE;
            state.radius = ringRadius;
            state.animator = null;
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(100);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                state.endX = fromX + (centerX - fromX) * f;
                state.endY = fromY + (centerY - fromY) * f;
                state.radius = dotRadius + (ringRadius - dotRadius) * f;
                if (f >= 1f) {
                    state.endX = Float.MIN_VALUE;
                    state.endY = Float.MIN_VALUE;
                }
                if (parent != null) {
                    parent.invalidate();
                }
            }
        });
        state.animator = animator;
        animator.start();
    }

    public float getHitRadius() {
        return hitRadius;
    }

    public void setStealthMode(boolean stealthMode) {
        this.stealthMode = stealthMode;
    }

    public void setHaptics(boolean haptics) {
        this.haptics = haptics;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDisplayMode(LockPatternView.DisplayMode displayMode) {
        this.displayMode = displayMode;
    }

    public Paint getPaint() {
        paint.setShader(null);
        return paint;
    }

    public int getColor(boolean lit) {
        if (!lit || stealthMode) {
            return COLOR_NORMAL;
        }
        return displayMode == LockPatternView.DisplayMode.Wrong ? COLOR_WRONG : COLOR_NORMAL;
    }

    public void draw(Canvas canvas, int centerX, int centerY, boolean lit, short alpha) {
        int color = getColor(lit);
        int a = (int) (255 * (alpha <= 0 ? 1f : Math.min(1f, alpha / 3f + 0.34f)));
        dotPaint.setColor(color);
        dotPaint.setAlpha(a);
        canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
        if (lit && !stealthMode) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(DensityUtil.dp(2.0F));
            ring.setColor(color);
            ring.setAlpha(a);
            canvas.drawCircle(centerX, centerY, Math.max(dotRadius, state.radius), ring);
        }
    }
}
