/*
 * In layout mode 1, lets the user drag the content container vertically by changing its
 * translationY, clamped between minOffset and maxOffset. Both offsets are measured once on the
 * first global layout, and the container starts at screen height. dispatchTouchEvent intercepts
 * drags that begin at or below the container's top, but only while canPullDown or canPullUp is
 * set. On release, or on a short tap, animateSettle animates the container to one end. Each move
 * updates the global lock mode, notifies NewsViewSdk and calls every ScrollListener. In other
 * layout modes, touches pass straight through.
 */
package com.drarivik.screensavernew;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.cmcm.newsviewsdk.sdk.ListSizeStats;
import com.cmcm.newsviewsdk.sdk.NewsViewSdk;
import com.pelvinex.core.ui.news.background.BackgroundWatcher;
import com.pelvinex.core.ui.screennew.widget.ScreenLayoutConfig;
import com.pelvinex.core.ui.widget.FadeRelativeLayout;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.core.util.ViewUtils;
import com.cms.plugin.locker.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenSaverHomeView extends FadeRelativeLayout {

    /**
     * Peek height becomes minOffset, reduced by the bar height when the parent is not the full
     * screen height.
     */
    public static final int PEEK_HEIGHT = DensityUtil.dip2px(67.0F);
    public static final int DEFAULT_BAR_HEIGHT = DensityUtil.dip2px(25.0F);

    /**
     * Added to the measured content top when computing maxOffset.
     */
    static final int OVERLAP_OFFSET = DensityUtil.dip2px(3.0F);

    /**
     * Evaluated once per instance, so a later change of the layout mode does not affect an
     * existing view.
     */
    private boolean useSimpleLayout = (ScreenLayoutConfig.getLayoutMode() == 1);
    /**
     * In this file these flags are only ever cleared. Drags and settles are handled only while the
     * matching flag is true.
     */
    boolean canPullDown = false;
    boolean canPullUp = false;
    private int lastTouchY = 0;
    private int downTouchY = 0;

    /**
     * Bounds and current value of the container's translationY in pixels; a smaller value places
     * the container higher.
     */
    int minOffset = 0;
    int maxOffset = 0;
    int currentOffset = 0;
    int bottomBarHeight = 0;
    /**
     * Makes captureStartOffset read the container's real translation only once.
     */
    private boolean offsetInitialized = false;
    private ViewGroup contentContainer = null;
    private ValueAnimator settleAnimator = null;

    private ListSizeStats backgroundListener = null;

    /**
     * Guarded by its own lock in add, remove and the notify loop in moveTo.
     */
    public List<ScrollListener> scrollListeners = new ArrayList<ScrollListener>();

    public void addScrollListener(ScrollListener listener) {
        if (listener != null) {
            synchronized (scrollListeners) {
                scrollListeners.add(listener);
            }
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        if (listener != null) {
            synchronized (scrollListeners) {
                scrollListeners.remove(listener);
            }
        }
    }


    public ScreenSaverHomeView(Context context) {
        super(context);
    }

    public ScreenSaverHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenSaverHomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScreenSaverHomeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (useSimpleLayout) {
            initContainer();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useSimpleLayout && null == backgroundListener) {
            registerBackgroundListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        applyLockMode(false);
        unregisterBackgroundListener();
    }

    /**
     * Also true when there is no parent or the parent is not a ViewGroup.
     */
    public boolean isParentFullHeight() {
        ViewParent parent = getParent();
        return parent == null || !(parent instanceof ViewGroup) || (((ViewGroup) parent).getMeasuredHeight() == DensityUtil.getRealScreenHeight());
    }

    /**
     * -1 means no tap is pending; 0 means a down event started a possible tap.
     */
    private int tapState = -1;
    private long downTime = 0;
    private int downRawY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!useSimpleLayout) {
            return super.dispatchTouchEvent(event);
        }

        // The interception applies only while a pull flag is set and the touch's raw Y is at or
        // below the container's top on screen.
        if ((canPullDown || canPullUp) && isTouchInsideContainer((int) event.getRawY())) {
            // Tap detection: any event other than down/move ends the pending tap
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    tapState = 0;
                    downTime = SystemClock.elapsedRealtime();
                    downRawY = (int) event.getRawY();
                }
                break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default: {
                    boolean isTap = false;
                    // A tap is an up event within 300 ms of the down event that moved less than 1
                    // dp. It settles toward minOffset, which needs canPullUp.
                    if (event.getAction() == MotionEvent.ACTION_UP && tapState == 0 && (SystemClock.elapsedRealtime() - downTime) < 300 && Math.abs((downRawY - (int) event.getRawY())) < DensityUtil.dip2px(1.0F)) {
                        isTap = animateSettle(true, true);
                    }
                    tapState = -1;
                    downTime = 0;
                    downRawY = 0;
                    // When a tap started the settle animation, the event goes to children and the
                    // drag handling below is skipped.
                    if (isTap) {
                        return super.dispatchTouchEvent(event);
                    }
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = (int) event.getRawY();
                    downTouchY = lastTouchY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int delta = (int) event.getRawY() - lastTouchY;
                    lastTouchY = (int) event.getRawY();
                    // A positive delta moves the container down toward maxOffset and a negative
                    // one up toward minOffset. Each is consumed only when moveTo actually changed
                    // the offset.
                    if (delta > 0) {
                        if (canPullDown && !isExpanded() && moveByDelta(delta)) {
                            return true;
                        }
                    } else if (delta < 0) {
                        if (canPullUp && !isCollapsed() && moveByDelta(delta)) {
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // An upward overall drag (last Y above down Y) asks animateSettle to favour
                    // minOffset.
                    if (animateSettle((lastTouchY - downTouchY) < 0, false)) {
                        return true;
                    }
                    break;
            }
            return super.dispatchTouchEvent(event);
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    private void registerBackgroundListener() {
        if (null == backgroundListener) {
            backgroundListener = new BackgroundListenerImpl(ScreenSaverHomeView.this);
        }
        BackgroundWatcher.getInstance().addListener(backgroundListener);
    }

    final void unregisterBackgroundListener() {
        BackgroundWatcher.getInstance().removeListener(backgroundListener);
        backgroundListener = null;
    }


    private void initContainer() {
        registerBackgroundListener();

        contentContainer = (ViewGroup) findViewById(R.id.a0d);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewUtils.removeGlobalLayoutListener(getViewTreeObserver(), this);

                // Runs once; the listener removes itself first, so later layouts do not recompute
                // the bounds.
                boolean isFullHeightParent = isParentFullHeight();
                getMeasuredHeight(); {
                    // If no navigation bar height is reported, 25 dp is used.
                    bottomBarHeight = DensityUtil.getNavigationBarHeight();
                    if (bottomBarHeight <= 0) {
                        bottomBarHeight = DEFAULT_BAR_HEIGHT;
                    }

                    if (isFullHeightParent) {
                        minOffset = PEEK_HEIGHT;
                    } else {
                        minOffset = PEEK_HEIGHT - bottomBarHeight;
                    }
                }

                View content = ScreenSaverHomeView.this.findViewById(R.id.a56);
                if (null != content) {
                    int[] location = new int[2];
                    content.getLocationOnScreen(location);
                    int height = location[1];
                    // A content top of 0 or less leaves maxOffset unchanged; if it is still not
                    // positive, half the screen height is used.
                    if (height > 0) {
                        if (isFullHeightParent) {
                            maxOffset = height + OVERLAP_OFFSET;
                        } else {
                            maxOffset = height + OVERLAP_OFFSET - bottomBarHeight;
                        }
                    }
                }
                if (maxOffset <= 0) {
                    maxOffset = DensityUtil.getScreenHeight() / 2;
                }

                // Starts the container at full screen height, below maxOffset. This bypasses
                // moveTo's clamping and does not notify listeners.
                setContainerOffset(DensityUtil.getScreenHeight());
            }
        });

        // Sets a fade of size 60 on the layout and turns fading on.
        setFadeSize(60.0F);
        setFadeEnabled(true);
    }

    private void applyLockMode(boolean locking) {
        ScreenLayoutConfig.setLockMode(locking);
    }


    private void notifyExpandState(boolean expanded) {
        if (useSimpleLayout) {
            // Global lock mode and SDK visibility follow whether the container has reached
            // minOffset.
            applyLockMode(expanded);
            NewsViewSdk.getInstance().notifyVisibilityChanged(expanded);
        }
    }

    private boolean isTouchInsideContainer(int touchY) {
        int[] containerPosition = new int[2];
        contentContainer.getLocationOnScreen(containerPosition);
        int nContentTop = containerPosition[1];
        return touchY >= nContentTop;
    }


    private boolean moveByDelta(int delta) {
        return moveTo(getCurrentOffset() + delta);
    }

    private void captureStartOffset() {
        // Before the first move, the field may not match the view, so the current translationY is
        // adopted once.
        if (!offsetInitialized) {
            offsetInitialized = true;
            currentOffset = (int) contentContainer.getTranslationY();
        }
    }

    private boolean setContainerOffset(int yOffset) {
        if (null != contentContainer) {
            currentOffset = yOffset;
            contentContainer.setTranslationY(currentOffset);
            return true;
        }
        return false;
    }

    /**
     * The target is clamped first; with min 200 and max 1000, a request for 1100 becomes 1000.
     * When the clamped value equals the current one, nothing happens and false is returned, so the
     * event is not consumed.
     */
    final boolean moveTo(int initOffset) {
        if (null == contentContainer) {
            return false;
        }
        captureStartOffset();
        int yOffset = initOffset;
        if (yOffset < minOffset) {
            yOffset = minOffset;
        } else if (yOffset > maxOffset) {
            yOffset = maxOffset;
        }

        if (yOffset == currentOffset) {
            return false;
        }

        setContainerOffset(yOffset);

        int netViewHeight = minOffset;
        // At or above minOffset in height terms means the container reached its top position;
        // every other offset reports false.
        if (netViewHeight >= currentOffset) {
            notifyExpandState(true);
        } else {
            notifyExpandState(false);
        }
        if (currentOffset <= minOffset) {
            // Reaching minOffset clears both pull flags, so further drags are no longer
            // intercepted.
            canPullUp = false;
            canPullDown = false;
        }

        synchronized (scrollListeners) {
            for (ScrollListener listener : scrollListeners) {
                if (null != listener) {
                    // Listeners get how far the container is from maxOffset and the full range; at
                    // 600 with min 200 and max 1000 that is 400 of 800.
                    listener.onScroll(maxOffset - currentOffset, maxOffset - minOffset, bottomBarHeight);
                }
            }
        }

        return true;
    }

    private int getCurrentOffset() {
        captureStartOffset();
        return currentOffset;
    }

    private boolean isCollapsed() {
        return currentOffset <= minOffset;
    }

    private boolean isExpanded() {
        return currentOffset >= maxOffset;
    }


    /**
     * Animates from the current offset to maxOffset over 250 ms with a strong acceleration, after
     * making the container visible.
     */
    final void expandAnimated() {
        if (null != contentContainer) {
            contentContainer.setVisibility(VISIBLE);
        }
        ValueAnimator mExpandAnimator = ValueAnimator.ofInt(getCurrentOffset(), maxOffset);
        mExpandAnimator.setInterpolator(new AccelerateInterpolator(4));
        mExpandAnimator.addUpdateListener(new ExpandUpdateListener(ScreenSaverHomeView.this));
        mExpandAnimator.setDuration(250);
        mExpandAnimator.start();
    }

    /**
     * For a release, with min 200 and max 1000 the threshold is 800/3, which is 266. An upward
     * drag ending at 700 is 300 from max, so it goes to min; one ending at 800 goes back to max. A
     * downward drag ending at 400 is 200 from min, so it goes to min; one ending at 500 goes to
     * max. A tap always targets min.
     */
    private boolean animateSettle(boolean smartCollapse, boolean isTap) {
        int currentOffset = getCurrentOffset();

        if (!isTap) {
            int fullRange = maxOffset - minOffset;
            if (smartCollapse) {
                if (maxOffset - currentOffset > fullRange / 3) {
                    smartCollapse = true;
                } else {
                    smartCollapse = false;
                }
            } else {
                if (currentOffset - minOffset < fullRange / 3) {
                    smartCollapse = true;
                } else {
                    smartCollapse = false;
                }
            }
        }

        // Moving to minOffset needs canPullUp, and moving to maxOffset needs canPullDown.
        // Otherwise false is returned and the touch is not consumed.
        if (smartCollapse || canPullDown) {
            if (!smartCollapse || canPullUp) {
                // The animator is created once and reused; its start and end values are reset on
                // every call below.
                if (settleAnimator == null) {
                    if (smartCollapse) {
                        settleAnimator = ValueAnimator.ofInt(currentOffset, minOffset);
                    } else {
                        settleAnimator = ValueAnimator.ofInt(currentOffset, maxOffset);
                    }
                    settleAnimator.setInterpolator(new DecelerateInterpolator(2));
                    settleAnimator.addUpdateListener(new SettleUpdateListener(ScreenSaverHomeView.this));
                }
                if (smartCollapse) {
                    settleAnimator.setIntValues(currentOffset, minOffset);
                    // Both pull flags are cleared as soon as a settle toward minOffset starts,
                    // before the animation ends.
                    canPullUp = false;
                    canPullDown = false;
                } else {
                    settleAnimator.setIntValues(currentOffset, maxOffset);
                }
                settleAnimator.setDuration(200);
                settleAnimator.start();
                return true;
            }
        }
        return false;
    }

}
