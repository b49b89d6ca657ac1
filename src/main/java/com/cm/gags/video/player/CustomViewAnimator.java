/*
 * A FrameLayout that shows one of its children at a time, fading between them like a ViewAnimator.
 * displayedChild holds the index of the shown child. setDisplayedChild wraps that index into range
 * and hands it to showChildAuto and then showChild, which make that child VISIBLE, make every
 * other child INVISIBLE and start the in and out animations. The add and remove overrides keep
 * displayedChild pointing at a valid child as the child list changes. They also reset firstTime
 * when the list empties, so the next first display follows the animateFirstView rule again.
 */
package com.cm.gags.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import gags.player.ui.resources.R;

public class CustomViewAnimator extends FrameLayout {
    int displayedChild = 0;
    /**
     * Cleared as soon as showChild makes any child visible; set back to true whenever all children
     * are removed.
     */
    boolean firstTime = true;
    boolean animateFirstView = true;
    Animation inAnimation;
    Animation outAnimation;

    public CustomViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // An animation is loaded only when its resource ID is above zero.
        if (R.anim.player_view_fade_in > 0)
            setInAnimation(context, R.anim.player_view_fade_in);

        if (R.anim.player_view_fade_out > 0)
            setOutAnimation(context, R.anim.player_view_fade_out);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // GONE children count toward this layout's measured size, as well as visible and invisible
        // ones.
        setMeasureAllChildren(true);
    }

    /**
     * Controls the animation to run when a View inside of this
     * <code>CustomViewAnimator</code> is shown.
     * 
     * @param aID Resource ID of the animation resource to use for in animation
     */
    public void setInAnimation(Context context, int aID) {
        setInAnimation(AnimationUtils.loadAnimation(context, aID));
    }

    /**
     * Controls the animation to run when a View inside of this
     * <code>CustomViewAnimator</code> is hidden.
     * 
     * @param aID Resource ID of the animation resource to use for out animation
     */
    public void setOutAnimation(Context context, int aID) {
        setOutAnimation(AnimationUtils.loadAnimation(context, aID));
    }

    public void setInAnimation(Animation inAnimation) {
        this.inAnimation = inAnimation;
    }

    public void setOutAnimation(Animation outAnimation) {
        this.outAnimation = outAnimation;
    }

    /**
     * Returns the View that is currently displayed.
     * 
     * @return the current View.
     */
    public View getCurrentView() {
        return getChildAt(displayedChild);
    }

    /**
     * Sets which child view will be displayed.
     * 
     * @param whichChild the index of the child view to display
     */
    public void setDisplayedChild(int whichChild) {
        // Out-of-range indexes wrap around. With 3 children, 3 becomes 0 and -1 becomes 2. With no
        // children, a negative index stays -1, so getCurrentView returns null.
        displayedChild = whichChild;
        if (whichChild >= getChildCount()) {
            displayedChild = 0;
        } else if (whichChild < 0) {
            displayedChild = getChildCount() - 1;
        }

        // Focus is sampled before the children's visibility changes. If a child had focus, focus
        // is requested again afterwards with FOCUS_FORWARD.
        boolean hadFocus = getFocusedChild() != null;

        showChildAuto(displayedChild);

        if (hadFocus) {
            requestFocus(FOCUS_FORWARD);
        }
    }

    void showChild(int childIndex, boolean animate) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (i == childIndex) {
                if (animate && inAnimation != null) {
                    child.startAnimation(inAnimation);
                }

                child.setVisibility(View.VISIBLE);
                firstTime = false;
            } else {
                // Only a child that was visible gets the out animation. A hidden child still
                // holding the in animation has it cleared, so it does not play on a view that
                // stays hidden.
                if (animate && outAnimation != null && child.getVisibility() == View.VISIBLE) {
                    child.startAnimation(outAnimation);
                } else if (child.getAnimation() == inAnimation) {
                    child.clearAnimation();
                }

                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    // The very first display is animated only when animateFirstView is set
    void showChildAuto(int childIndex) {
        showChild(childIndex, !firstTime || animateFirstView);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(CustomViewAnimator.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CustomViewAnimator.class.getName());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // The first child added becomes visible; later children start hidden until they are shown.
        if (getChildCount() == 1) {
            child.setVisibility(View.VISIBLE);
        } else {
            child.setVisibility(View.INVISIBLE);
        }

        // An insert at or before the displayed index pushes the displayed child one place right,
        // so the index follows it. A negative index (an append) needs no shift. Adding the first
        // child at index 0 calls setDisplayedChild(1), which wraps back to 0.
        if (index >= 0 && displayedChild >= index) {
            setDisplayedChild(displayedChild + 1);
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        displayedChild = 0;
        firstTime = true;
    }

    @Override
    public void removeView(View view) {
        int index = indexOfChild(view);
        if (index >= 0) {
            removeViewAt(index);
        }
    }

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);
        final int childCount = getChildCount();

        // If the list is now empty, the state resets. If the index is past the end, it moves to
        // the new last child. If the displayed child itself was removed, whichever child moved
        // into its slot is shown.
        if (childCount == 0) {
            displayedChild = 0;
            firstTime = true;
        } else if (displayedChild >= childCount) {
            setDisplayedChild(childCount - 1);
        } else if (displayedChild == index) {
            setDisplayedChild(displayedChild);
        }
    }

    @Override
    public void removeViewInLayout(View view) {
        // Routed through removeView so the displayed-index bookkeeping also runs for in-layout
        // removals.
        removeView(view);
    }

    @Override
    public void removeViews(int start, int count) {
        super.removeViews(start, count);
        if (getChildCount() == 0) {
            displayedChild = 0;
            firstTime = true;
        } else if (displayedChild >= start && displayedChild < start + count) {
            setDisplayedChild(displayedChild);
        }
    }

    @Override
    public void removeViewsInLayout(int start, int count) {
        removeViews(start, count);
    }

    /**
     * Delegates to the currently displayed child, if any.
     */
    @Override
    public int getBaseline() {
        return getCurrentView() != null ? getCurrentView().getBaseline() : super.getBaseline();
    }
}
