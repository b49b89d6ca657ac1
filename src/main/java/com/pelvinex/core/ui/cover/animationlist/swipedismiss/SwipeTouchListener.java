/*
 * Turns touches on a list host's children into swipes of the touched item, or hands mostly
 * vertical moves to DragCallbacks. onTouch routes DOWN, MOVE, UP and CANCEL to handlers that share
 * the down point, a VelocityTracker, currentHolder and the swiping and swipeable flags; resetState
 * clears these, except currentHolder, after each UP or CANCEL. On release the item's
 * SwipeItemLayout either animates off to a side, ending in SwipeEndListener and onSwipeFinished,
 * or goes back to rest through HolderResetListener. While a swipe runs the other rows are half
 * faded, and animating refuses new DOWNs until restoreItems runs. Subclasses supply
 * onSwipeFinished and may override the other hooks.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.view.ViewHelper;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.ui.cover.animationlist.ItemRestoreListener;
import com.pelvinex.core.ui.cover.animationlist.adapter.ListHost;

public abstract class SwipeTouchListener implements View.OnTouchListener {
    private final ListHost host;

    /**
     * Starts below 2 so the first touch reads the container width; a width of 0 from a container
     * not yet laid out is read again on later touches.
     */
    private int viewWidth = 1; 

    private float downX;
    private float downY;
    /**
     * Adapter position of the tracked item; a DOWN on the same position before resetState runs
     * starts nothing.
     */
    private int swipePosition = ListView.INVALID_POSITION;
    private int childViewId;

    private boolean swipeEnabled = true;
    private boolean disallowPending;
    private boolean swipeable;
    private boolean swiping;
    protected boolean animating = false;
    /**
     * Set when a vertical move is handed to DragCallbacks; MOVE events are ignored while it holds,
     * and only setLocked clears it in this class.
     */
    boolean locked;

    private final int edgeSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animDuration;
    private VelocityTracker velocityTracker;

    /**
     * Holder of the item being tracked or animated; package-visible so the end listeners can clear
     * it once their animation finishes.
     */
    RecyclerView.ViewHolder currentHolder;

    private SwipeFilter swipeFilter;
    private ItemSelectCallback itemSelectCallback;
    private ItemRestoreListener itemClickListener;
    private DragCallbacks dragCallbacks;

    protected SwipeTouchListener(ListHost listHost) {
        ViewConfiguration vc = ViewConfiguration.get(listHost.getContainer().getContext());
        edgeSlop = vc.getScaledEdgeSlop();
        // Sixteen times the system minimum, so only fast flings dismiss; e.g. a scaled minimum of
        // 50 px/s makes the threshold 800 px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animDuration = listHost.getContainer().getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        host = listHost;
    }

    protected abstract void onSwipeFinished(RecyclerView.ViewHolder holder, boolean dismissRight);

    public void setSwipeFilter(SwipeFilter filter) {
        swipeFilter = filter;
    }

    /**
     * Called on the first swiping MOVE of a gesture.
     */
    protected void onSwipeStarted(RecyclerView.ViewHolder holder) {
        
    }

    /**
     * Called when a swipe ends without dismissing, before the row animates back.
     */
    protected void onSwipeCancelled(RecyclerView.ViewHolder holder) {
        
    }

    /**
     * Called by HolderResetListener after a row has animated back to rest.
     */
    protected void onSwipeDismissed(RecyclerView.ViewHolder holder) {
        
    }

    /**
     * Called on release when the swipe will dismiss, before the off-screen animation starts.
     */
    protected void onSwipeReleased(RecyclerView.ViewHolder holder) {
        
    }

    private void fadeOtherItems(float alpha) {
        ViewGroup container = host.getContainer();
        final int count = container.getChildCount();
        for (int i= 0; i < count; i++) {
            View otherView = container.getChildAt(i);
            // With a null currentHolder every attached child gets the alpha.
            if (currentHolder == null || currentHolder.itemView != otherView) {
                ViewHelper.setAlpha(otherView, alpha);
            }
        }
    }

    /**
     * Makes DOWNs on SwipeItemLayout rows ask the container not to intercept the gesture.
     */
    public void resetPending() {
        disallowPending = true;
        childViewId = 0;
    }

    public boolean isSwiping() {
        return swiping;
    }

    public ListHost getHost() {
        return host;
    }

    public void enableSwipe() {
        this.swipeEnabled = true;
    }

    public void disableSwipe() {
        this.swipeEnabled = false;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setDragCallbacks(DragCallbacks dragCallbacks) {
        this.dragCallbacks = dragCallbacks;
    }

    public void setItemSelectCallback(ItemSelectCallback itemSelectCallback) {
        this.itemSelectCallback = itemSelectCallback;
    }

    public void setItemClickListener(ItemRestoreListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected void notifyItemSelected(View child) {
        if (itemSelectCallback != null) {
            itemSelectCallback.onItemSelected(child);
        }
    }

    public boolean isSwipeInProgress() {
        return swiping;
    }

    /**
     * With a null view, the DOWN is not forwarded and no CANCEL is sent when a swipe starts.
     */
    public boolean handleTouch(MotionEvent motionEvent) {
        return onTouch(null, motionEvent);
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        boolean result = false;
        // Without an adapter no gesture is tracked and the event is left unconsumed.
        if (host.getAdapter() == null) {
            return false;
        }

        if (viewWidth < 2) {
            viewWidth = host.getContainer().getWidth();
        }

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN: {
            result = onActionDown(v, event);
            break;
        }

        case MotionEvent.ACTION_UP: {
            result = onActionUp(event);
            break;
        }
        case MotionEvent.ACTION_CANCEL: {
            result = onActionCancel();
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            result = onActionMove(v, event);
            break;
        }
        default:
            break;
        }

        return result;
    }

    private boolean onActionDown(final View v, MotionEvent event) {
        // New gestures start only when swipes are enabled, no swipe animation is pending, and the
        // touch lands on a child that has a holder.
        if (swipeEnabled && !animating) {
            RecyclerView.ViewHolder viewHolder = findHolderAt(event);
            if (viewHolder != null) {
                // Selection is reported before the swipe filter runs, so rows that may not swipe
                // are still reported.
                notifyItemSelected(viewHolder.itemView);

                int position = viewHolder.getPosition();
                // swipeable only gates movement; a row that may not swipe can still enter the
                // swiping state and fade the others.
                swipeable = checkSwipeable(position);
                
                if (swipePosition != position) {
                    if (v != null) {
                        // Forwarding the DOWN lets the container begin its own handling; it is
                        // sent a CANCEL later if the move becomes a swipe.
                        v.onTouchEvent(event);
                    }
                    disallowInterceptForChild(event, viewHolder.itemView);
                    downX = event.getX();
                    downY = event.getY();
                    currentHolder = viewHolder;
                    swipePosition = position;
                    // Obtained for each gesture and recycled in resetState.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                    return true;
                }
            }
        }
        return false;
    }

    private RecyclerView.ViewHolder findHolderAt(MotionEvent event) {
        android.view.View child = host.findChildAt((int) event.getX(), (int) event.getY());
        return child != null ? host.getViewHolder(child) : null;
    }

    /**
     * With no filter every row may swipe; the filter receives the adapter's stable id for the
     * position.
     */
    private boolean checkSwipeable(int position) {
        boolean swipeable = true;
        if (host.getAdapter() == null) {
            swipeable = false;
        } else if (swipeFilter != null) {
            long stableId = host.getAdapter().getItemId(position);
            swipeable = swipeFilter.canSwipe(stableId, position);
        }
        return swipeable;
    }

    /**
     * Stops the container from intercepting in two cases: a pending request from resetPending when
     * the row is a SwipeItemLayout, or a touch inside the row's childViewId view, whose bounds
     * getRelativeRect maps into container coordinates. The second case also clears the pending
     * flag.
     */
    private void disallowInterceptForChild(MotionEvent event, View child) {
        if (disallowPending && child != null && child instanceof SwipeItemLayout) {
            host.getContainer().requestDisallowInterceptTouchEvent(true);
        } else if (childViewId != 0) {
            disallowPending = false;
            View childView = child.findViewById(childViewId);
            if (childView != null) {
                Rect rect = getRelativeRect(host.getContainer(), childView);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    host.getContainer().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
    }

    private boolean onActionMove(final View v, MotionEvent event) {
        // A MOVE without a tracked DOWN, or while a vertical drag holds the lock, is left
        // unconsumed.
        if (velocityTracker == null || currentHolder == null || locked) {
            return false;
        }

        velocityTracker.addMovement(event);
        float deltaX = event.getX() - downX;
        float deltaY = event.getY() - downY;
        // A swipe needs horizontal travel past edgeSlop and more than twice the vertical travel:
        // with slop 24, dx 40 and dy 15 swipe, but dx 40 and dy 25 do not. Once swiping, later
        // MOVEs keep that state even if they fail this test.
        if (Math.abs(deltaX) > edgeSlop && Math.abs(deltaX) > Math.abs(deltaY) * 2) {
            if (!swiping) { 
                // Only the first swiping MOVE blocks new DOWNs, half-fades the other rows and
                // calls onSwipeStarted.
                animating = true;
                fadeOtherItems(0.5f);
                onSwipeStarted(currentHolder);
            }
            swiping = true;
            // Keeps the container and its parents from intercepting the rest of the gesture, for
            // example as a scroll.
            host.getContainer().requestDisallowInterceptTouchEvent(true);
            if (v != null) {
                // A copy of the event turned into CANCEL, keeping the pointer index bits, tells v
                // to drop its own handling of this gesture, such as a pending press.
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                        (event.getActionIndex()
                                << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                v.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        } else if (dragCallbacks != null && dragCallbacks.canDrag()
                && !swiping && Math.abs(deltaY) > edgeSlop
                && Math.abs(deltaY) > Math.abs(deltaX) * 2) {
            // A mostly vertical move hands the gesture over to the drag callbacks
            DynamicListView listView = (DynamicListView) getHost().getContainer();
            // The cast above requires the container to be a DynamicListView whenever drag
            // callbacks allow dragging.
            float translationY = ViewHelper.getTranslationY(listView);
            if (deltaY > 0) {
                // Downward drags start only with the list scrolled to its top and translated by no
                // more than 20 px.
                if (listView.getScrollOffset() > 0 || translationY > 20) {
                    return false;
                }
                locked = true;
                dragCallbacks.onDragDown(currentHolder.itemView);
            } else {
                // Upward drags start only while the list is translated down at all.
                if (translationY < 0.01f) {
                    return false;
                }
                locked = true;
                dragCallbacks.onDragUp(currentHolder.itemView);
            }
            // Nothing was swiping, so this only recycles the tracker and resets the flags; the
            // lock then keeps further moves from acting.
            cancelSwipe();
            return true;
        }

        if (!swiping) {
            return false;
        }

        // dragBy takes the total distance from the down point, not the step, so the row follows
        // the finger.
        if (swipeable) {
            if (currentHolder.itemView instanceof SwipeItemLayout) {
                ((SwipeItemLayout) currentHolder.itemView).dragBy(deltaX);
            }
        }
        
        return true;
    }

    public void cancelSwipe() {
        onActionCancel();
    }

    private boolean onActionCancel() {
        if (velocityTracker == null || currentHolder == null) {
            resetState();
            return false;
        }

        // A holder still bound to a position animates back; one that has lost its position only
        // has the other rows' alpha restored.
        if (currentHolder.getPosition() != ListView.INVALID_POSITION &&
                swiping) {
            onSwipeCancelled(currentHolder);
            animateReset();
        } else if (swiping) {
            restoreItems();
        }
        resetState();
        return false;
    }

    private boolean onActionUp(MotionEvent event) {
        if (velocityTracker == null || currentHolder == null) {
            resetState();
            return false;
        }

        if (swiping) {
            boolean dismiss = false;
            boolean dismissRight = false;
            if (swipeable) {
                float deltaX = event.getX() - downX;
                velocityTracker.addMovement(event);
                // Velocities in pixels per second, matching the fling limits.
                velocityTracker.computeCurrentVelocity(1000);
                float absVelocityX = Math.abs(velocityTracker.getXVelocity());
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                // Dismiss on a long enough drag or a fast, mostly horizontal fling
                if (Math.abs(deltaX) > viewWidth / 5) {
                    // Travel past a fifth of the width, by integer division, dismisses: 720 px
                    // wide needs more than 144 px. Otherwise a fling between the limits that is
                    // faster horizontally than vertically dismisses, toward the sign of its
                    // velocity.
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX
                        && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX) {
                    dismiss = true;
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
            }
            if (dismiss) {
                onSwipeReleased(currentHolder);
                completeSwipe(dismissRight);
            } else {
                onSwipeCancelled(currentHolder);
                animateReset();
            }
        } else if (itemClickListener != null) {
            // An UP that never became a swipe is reported as a tap on the row.
            itemClickListener.onItemRestored(currentHolder, currentHolder.itemView);
        }

        resetState();
        return false;
    }

    private void completeSwipe(boolean dismissRight) {
        // animateSwipe reads currentHolder, so it must run before this clears it; SwipeEndListener
        // keeps its own reference to the holder.
        if (currentHolder != null) {
            animateSwipe(currentHolder, dismissRight);
        }
        currentHolder = null;
    }

    private void animateSwipe(RecyclerView.ViewHolder viewHolder, final boolean dismissRight) {
        if (viewWidth < 2) {
            viewWidth = host.getContainer().getWidth();
        }

        // A row that is not a SwipeItemLayout cannot animate, so it gets no onSwipeFinished, only
        // restored alpha on the other rows.
        if (!(currentHolder.itemView instanceof SwipeItemLayout)) {
            restoreItems();
            return;
        }

        SwipeItemLayout animLayout = (SwipeItemLayout) currentHolder.itemView;
        // Targets a full width off screen on the swipe side; SwipeEndListener then restores the
        // list and reports the result.
        animLayout.animateTo(dismissRight ? viewWidth : -viewWidth, new SwipeEndListener(this,
                viewHolder, dismissRight));

    }

    private void animateReset() {
        if (currentHolder != null) {
            // Rows that are not a SwipeItemLayout skip the animation and only get the other rows'
            // alpha back.
            if (currentHolder.itemView instanceof SwipeItemLayout) {
                ((SwipeItemLayout) currentHolder.itemView).animateBack(new HolderResetListener(
                        this, currentHolder));
            } else {
                restoreItems();
            }

            // Cleared at once so no row stays tracked, while HolderResetListener keeps its own
            // reference.
            currentHolder = null;
        }
    }

    void restoreItems() {
        // Reopens the listener for new DOWNs once all rows are back to full alpha.
        fadeOtherItems(1);
        animating = false;
    }

    private void resetState() {
        // Leaves currentHolder and animating alone; the animation paths clear those.
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = null;
        downX = 0;
        downY = 0;
        swipePosition = ListView.INVALID_POSITION;
        swiping = false;
        swipeable = false;
    }

    // Bounds of child in the coordinate space of parent, which must be one of its ancestors
    private static Rect getRelativeRect(View parent, View child) {
        // Starts from bounds relative to the child's own parent and adds each ancestor's left and
        // top up to parent; e.g. a child at (10,5) in a row at (0,200) gives (10,205).
        Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        if (!parent.equals(child)) {
            View v = child;
            while (true) {
                ViewGroup vp = (ViewGroup) v.getParent();
                if (vp.equals(parent)) {
                    break;
                } else {
                    rect.offset(vp.getLeft(), vp.getTop());
                    v = vp;
                }
            }
        }
        return rect;
    }
}
