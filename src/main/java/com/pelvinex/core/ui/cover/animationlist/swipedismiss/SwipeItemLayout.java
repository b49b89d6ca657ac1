/*
 * Row layout that moves one child, the swipe view, sideways and draws a label in the space it
 * uncovers: the entry text at the left when moved right, the delete text at the right when moved
 * left. dragBy follows the finger with resistance past maxOffset, and animateTo and animateBack
 * run the release animation. Both paths feed updateSettledOffset or updateDragOffset, which set
 * state, offset and swipeProgress for onDraw. swipeProgress sets the label's alpha and, during
 * animateTo, the swipe view's alpha too.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.cms.plugin.locker.LockerStyleable;
import com.cms.plugin.locker.R;
import com.pelvinex.core.common.DensityUtils;

public class SwipeItemLayout extends RelativeLayout {
    private int swipeViewId;
    /**
     * Distance in pixels at which the label reaches full opacity and drags start meeting
     * resistance; onLayout replaces the attribute value with a sixth of the width.
     */
    private float maxOffset;

    Paint paint = new Paint();
    /**
     * Label opacity starting from 0; package-visible so SwipeUpdateListener can copy it onto the
     * swipe view's alpha.
     */
    float swipeProgress = 0;
    /**
     * Extra horizontal shift of the label, nonzero only once a drag passes maxOffset or while
     * animateTo runs, so the label then trails the swipe view.
     */
    private float offset = 0;

    private float topPadding;
    private float leftMargin;
    private float rightMargin;

    private int animDuration;

    private String entryText;
    private String deleteText;
    private float deleteTextWidth;

    private SwipeState state = SwipeState.NONE;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The swipe view id defaults to 0, which makes every method that moves the swipe view do
        // nothing, and the offset defaults to 20 px until the first layout.
        TypedArray a = context.obtainStyledAttributes(attrs, LockerStyleable.SwipeItemLayout);
        setSwipeViewId(a.getResourceId(2, 0));
        setMaxOffset(a.getDimension(3, 20));
        a.recycle();

        // RelativeLayout is a ViewGroup, which by default skips onDraw; without this the label
        // would never be drawn.
        setWillNotDraw(false);
        animDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);

        initialize();
    }

    private void initialize() {
        entryText = getResources().getString(R.string.lk_notification_entry);
        deleteText = getResources().getString(R.string.lk_notification_delete);

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics()));
        // Measured once so onDraw can right-align the delete text without measuring it each frame.
        deleteTextWidth = paint.measureText(deleteText);
        topPadding = DensityUtils.dipToPx(getContext(), 5f);
        leftMargin = rightMargin = DensityUtils.dipToPx(getContext(), 15f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress maps to alpha, e.g. 0.5 gives 127.
        paint.setAlpha((int) (swipeProgress * 255));

        // When the row is scrolled partly above its parent, getTop is negative and the baseline
        // moves down by that amount, so the label stays in the visible part.
        float baseline = Math.max(0, -getTop()) + topPadding + paint.getTextSize();
        String text = "";
        float start = 0;
        if (state == SwipeState.LEFT) {
            text = entryText;
            start = offset + leftMargin;
        } else if (state == SwipeState.RIGHT) {
            text = deleteText;
            start = offset + getWidth() - deleteTextWidth - rightMargin;
        }
        // Drawn before super.onDraw, and children draw after onDraw, so the label lies beneath the
        // swipe view and shows only where that view has moved aside; with state NONE the text is
        // empty and nothing shows.
        canvas.drawText(text, start, baseline, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int width = r - l;
        // A real width change resets maxOffset to a sixth of the width, by integer division: 720
        // px gives 120.
        if (changed && width > 2) {
            setMaxOffset(width / 6);
        }
    }

    public void resetSwipe() {
        // Snaps the swipe view to rest at once; dropping the listener keeps this zero-length
        // animation from calling a ResetAnimatorListener set earlier.
        clearAnimation();
        if (swipeViewId != 0) {
            View swipeView = findViewById(swipeViewId);
            swipeView.animate().setListener(null).setDuration(0).translationX(0);
            swipeView.clearAnimation();
        }
    }

    public void setMaxOffset(float maxXOffset) {
        maxOffset = maxXOffset;
    }

    public void setSwipeViewId(int swipeViewId) {
        this.swipeViewId = swipeViewId;
    }

    public void animateBack(AnimatorListenerAdapter listenerAdapter) {
        animateTo(0, listenerAdapter);
    }

    public void animateTo(final float targetOffset, AnimatorListenerAdapter listenerAdapter) {
        if (swipeViewId != 0) {
            final View swipeView = findViewById(swipeViewId);
            ResetAnimatorListener animatorListener = new ResetAnimatorListener(this, swipeView, listenerAdapter);
            // A return to zero uses a plain view animation. Any other target uses an
            // ObjectAnimator at 1.5 times the duration, with a decelerating curve, while
            // SwipeUpdateListener moves and fades the label each frame. Both paths end in
            // ResetAnimatorListener.
            if (targetOffset == 0) {
                swipeView.animate().setDuration(animDuration).translationX(targetOffset).setListener(
                        animatorListener);
            } else {
                final ObjectAnimator restoreAnimator = 
                    ObjectAnimator.ofFloat(swipeView, "translationX", targetOffset);
                restoreAnimator.setDuration((long) (1.5f * animDuration));
                restoreAnimator.addListener(animatorListener);
                restoreAnimator.setInterpolator(new DecelerateInterpolator(1.f));
                // Captured now because each update rewrites offset, while SwipeUpdateListener
                // needs the value from the start.
                final float startOffset = offset;
                restoreAnimator.addUpdateListener(new SwipeUpdateListener(this, targetOffset, startOffset, swipeView));
                restoreAnimator.start();
            }
        }
    }

    /**
     * Unlike updateSettledOffset, sets offset to the full value and leaves progress uncapped, so
     * the label moves with the value; SwipeUpdateListener calls it on each animation frame.
     */
    final void updateDragOffset(float yOffset) {
        if (yOffset < 0) { 
            state = SwipeState.RIGHT;
        } else if (yOffset > 0) {
            state = SwipeState.LEFT;
        } else {
            state = SwipeState.NONE;
        }
        if (state == SwipeState.RIGHT) {
            offset = yOffset;
            swipeProgress = Math.abs(yOffset) / maxOffset;
        } else if (state == SwipeState.LEFT) {
            offset = yOffset;
            swipeProgress = Math.abs(yOffset) / maxOffset;
        } else {
            swipeProgress = 0;
            offset = 0;
        }
        invalidate();
    }

    /**
     * Under maxOffset the label stays put and only fades in; past it, progress is 1 and the label
     * follows by the excess. E.g. with maxOffset 120, -60 gives progress 0.5 and offset 0, while
     * -150 gives progress 1 and offset -30.
     */
    final void updateSettledOffset(float yOffset) {
        if (yOffset < 0) { 
            state = SwipeState.RIGHT;
        } else if (yOffset > 0) {
            state = SwipeState.LEFT;
        } else {
            state = SwipeState.NONE;
        }
        if (state == SwipeState.NONE) {
            swipeProgress = 0;
            offset = 0;
        } else {
            if (Math.abs(yOffset) > maxOffset) {
                swipeProgress = 1f;
                if (state == SwipeState.RIGHT) {
                    offset = yOffset + maxOffset;
                } else {
                    offset = yOffset - maxOffset;
                }
            } else {
                swipeProgress = Math.abs(yOffset) / maxOffset;
                offset = 0;
            }
        }
        invalidate();
    }

    /**
     * Moves the swipe view by the total finger movement, dividing anything past maxOffset by 3.
     * E.g. maxOffset 120 and 210 give 120 + 90/3 = 150, which updateSettledOffset turns into label
     * offset 30.
     */
    public void dragBy(float by) {
        if (swipeViewId != 0) {
            View swipeView = findViewById(swipeViewId);
            if (by > 0) {
                if (Math.abs(by) > maxOffset) {
                    by = maxOffset + (by - maxOffset) / 3;
                }
                swipeView.setTranslationX(by);
            } else if (by < 0) {
                if (Math.abs(by) > maxOffset) {
                    by = -maxOffset + (by + maxOffset) / 3;
                }
                swipeView.setTranslationX(by);
            }
            // A zero move leaves the view's translation untouched but still resets the label state
            // to NONE.
            updateSettledOffset(by);
        }
    }
}
