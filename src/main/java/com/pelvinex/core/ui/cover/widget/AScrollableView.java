/*
 * Horizontal pager that lays its children side by side and moves between pages by scrolling
 * itself, with page i at scrollX = i * getPageWidth(). onInterceptTouchEvent claims a gesture once
 * it passes the touch slop horizontally and no child under the finger can scroll that way.
 * onTouchEvent then follows the finger within the scroll bounds and drives the edge glows. On
 * release, the velocity or the position picks a page. goToPage records targetPage and starts the
 * OverScroller, and computeScroll animates the scroll and then commits targetPage into
 * currentPage, notifying the ScrollListener.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.util.DensityUtil;
import com.pelvinex.sdk.application.LockerConfiger;

/**
 * currentPage starts at 1, so onSizeChanged first shows the second child, not the first.
 */
public class AScrollableView extends ViewGroup {

    /**
     * Fling threshold in pixels per second, compared after the density division for some screen
     * types. A release must exceed it horizontally, and the vertical velocity may be up to three
     * times it.
     */
    private static final int BASE_VELOCITY = 680;
    protected int currentPage;
    /**
     * Signed touch slop added to lastPoint when a drag starts: +touchSlop when the finger moves
     * right, -touchSlop when it moves left. Scrolling therefore starts from zero instead of
     * jumping by the slop. Example: down at 100, slop 16, finger at 120 gives lastPoint.x 116 and
     * deltaX -4. computeTargetPage subtracts it again.
     */
    float slopOffset;
    /**
     * scrollX at ACTION_DOWN; drag positions are computed as this plus the whole finger travel
     * since lastPoint, not as increments.
     */
    int touchStartScrollX;
    private OverScroller scroller;
    /**
     * Fraction of a page allowed past the ends; at 0.0 the bounds are exactly 0 to (childCount -
     * 1) * pageWidth.
     */
    private float pageOffset = 0.0F;
    private ScrollListener pageListener;
    private int scrollRange;
    private int minScrollX;
    private int maxScrollX;
    private int animDuration;
    // 1 while a horizontal drag is in progress, 0 otherwise
    private int touchState = 0;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int maxFlingVelocity;
    /**
     * tan(60°) ≈ 1.73; isHorizontalFling rejects moves steeper than this once vertical travel is
     * large.
     */
    private double tanSlopeLimit;
    /**
     * -1 means no pending page; otherwise computeScroll copies it, clamped, into currentPage once
     * the scroller has finished.
     */
    private int targetPage = -1;
    private boolean firstLayout = true;
    /**
     * Set by setPageInternal when the view is at least as wide as tall; onSizeChanged performs the
     * deferred scroll the next time the width is smaller than the height.
     */
    private boolean pendingScrollOnResize;
    PointF downPoint = new PointF();
    /**
     * Anchor for drag scrolling: set at ACTION_DOWN and shifted by slopOffset, so deltaX =
     * lastPoint.x - current x is the drag distance beyond the slop.
     */
    PointF lastPoint = new PointF();

    private EdgeEffect leftEdgeEffect;
    private EdgeEffect rightEdgeEffect;
    /**
     * Sum of per-move |dx| fed into edge pulls during one gesture; reset to 0 on up and cancel.
     */
    private int overscrollDistance;
    /**
     * 1100 dp in pixels, passed as the velocity for non-fling releases so smoothScrollTo takes its
     * velocity-based duration branch.
     */
    private static final int referenceHeight = (int) (1100 * DensityUtil.displayMetrics.density);

    /**
     * Consulted only while interceptEnabled is false, deciding per event whether this view handles
     * the touch.
     */
    private TouchInterceptor interceptor = null;

    public void setInterceptor(final TouchInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * When positive, smoothScrollTo uses it as a fixed duration instead of deriving one from
     * distance and velocity.
     */
    private int scrollDuration = -1;

    public void setScrollDuration(final int duration) {
        scrollDuration = duration;
    }

    public AScrollableView(final Context context) {
        super(context);
        init();
    }

    public AScrollableView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Shared by both constructors. It caches the system short animation time used by
     * scrollToPageSmooth, the scaled slop and the maximum fling velocity.
     */
    private void init() {
        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        scroller = new OverScroller(getContext());
        ViewConfiguration config = ViewConfiguration.get(getContext());
        touchSlop = config.getScaledTouchSlop();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        tanSlopeLimit = Math.tan(degreesToRadians(60.0));
        currentPage = 1;
    }

    @Override
    public void setOverScrollMode(int mode) {
        if (mode != OVER_SCROLL_NEVER) {
            if (leftEdgeEffect == null) {
                Context context = getContext();
                leftEdgeEffect = new EdgeEffect(context);
                rightEdgeEffect = new EdgeEffect(context);
            }
        } else {
            if (leftEdgeEffect != null) {
                leftEdgeEffect.onRelease();
                leftEdgeEffect = null;
            }
            if (rightEdgeEffect != null) {
                rightEdgeEffect.onRelease();
                rightEdgeEffect = null;
            }
        }
        super.setOverScrollMode(mode);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
        int scrollBegin = getPaddingLeft();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

                int left = scrollBegin + params.leftMargin;
                int top = getPaddingTop() + params.topMargin;
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                child.layout(left, top, left + childWidth, top + childHeight);
                scrollBegin = left + childWidth + params.rightMargin;
            }
        }

        // Bounds depend on the width and the child count, and both can change between layouts.
        updateScrollBounds();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(final LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    public LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(final LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private void updateScrollBounds() {
        // Example: 3 children, page width 1080, pageOffset 0 gives scrollRange 2160, minScrollX 0
        // and maxScrollX 2160.
        int width = getPageWidth();
        scrollRange = (int) ((getChildCount() - 1) * width + (width * pageOffset));
        minScrollX = -(int) (width * pageOffset);
        maxScrollX = scrollRange - minScrollX;
    }

    private int getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight();
    }

    public int getPageWidth() {
        return getWidth() - getHorizontalPadding();
    }

    private int getVerticalPadding() {
        return getPaddingTop() + getPaddingBottom();
    }

    public int getPageHeight() {
        return getHeight() - getVerticalPadding();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (firstLayout) {
            setScrollX(currentPage * getPageWidth());
            firstLayout = false;
        }
        if (w < h && pendingScrollOnResize) {
            pendingScrollOnResize = false;
            setScrollX(currentPage * getPageWidth());
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()
                    && getScrollX() % getPageWidth() != 0
                    ) {
                snapToPage();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = false;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    boolean interceptEnabled = true;

    public void setInterceptEnabled(final boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    private boolean shouldIntercept(MotionEvent event) {
        // With interceptEnabled every event is handled; without it the interceptor decides, and
        // with no interceptor nothing is handled.
        boolean intercept = interceptEnabled;
        if (!interceptEnabled && interceptor != null) {
            intercept = interceptor.intercept(event);
        }
        return intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (getChildCount() == 0 || !shouldIntercept(event)) {
            return false;
        }
        int action = event.getActionMasked();
        int hInt = 0;
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN || !scrollHandled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    scrollHandled = false;
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    downPoint.x = x;
                    touchStartScrollX = getScrollX();
                    downPoint.y = y;
                    lastPoint.set(downPoint);
                    touchState = scroller.isFinished() ? 0 : 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!scrollHandled) {
                        float dx = scrollHandled ? 0 : downPoint.x - x;
                        float dy = scrollHandled ? 0 : downPoint.y - y;
                        // -dx is the finger displacement. canScroll finally asks each child about
                        // the content direction dx, which is positive when the finger moves left.
                        // If a child under the touch can scroll that way, it keeps the whole
                        // gesture.
                        if (canScroll(this, false, (int) (-dx), (int) x, (int) y)) {
                            scrollHandled = true;
                            return false;
                        } else if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            touchState = 1;
                            downPoint.set(x, y);
                            slopOffset = dx < 0.0F ? (float) touchSlop : (dx > 0.0F) ? ((float) -touchSlop)
                                    : 0;
                            lastPoint.offset(slopOffset, 0.0F);
                        }
                    }
                    break;
                default:
            }
            hInt = touchState == 1 ? 1 : 0;

        }

        return hInt != 0;
    }

    boolean scrollHandled = false;

    /**
     * Walks the children under (x, y) from the topmost down, translating the point into each
     * child's coordinates including the parent's scroll, and recurses. checkV is false only for
     * the starting view, so only descendants can answer true.
     */
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Count backwards - let topmost views consume scroll distance first.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScroll(child, true, dx, x + scrollX - child.getLeft(),
                        y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        return checkV && ViewCompat.canScrollHorizontally(v, -dx);
    }

    /**
     * Once overscrollDistance reaches this many pixels, edge pulls are passed 0 and the glow stops
     * growing.
     */
    private static final int MAX_SCROLL_DIFF = 80;

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (getChildCount() == 0 || !shouldIntercept(event)) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        final int action = event.getActionMasked();
        final float x = event.getX();
        final float y = event.getY();

        boolean stopScroll = false;
        // While the multi news card feature is on, channel mode 2 with the news card showing
        // freezes paging. Move, up and cancel are then ignored, though DOWN still records the
        // start point.
        if (LockerConfiger.isMutiNewsCardFeatureOpened()) {
            stopScroll = com.cmcm.newsviewsdk.ui.ChannelModeHelper.getMode() == 2
                    && CoverTaskScheduler.getInstance().isNewsCardShowing();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                touchStartScrollX = getScrollX();
                downPoint.x = x;
                downPoint.y = y;
                lastPoint.set(downPoint);
                touchState = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!stopScroll) {
                    int dx = (int) (downPoint.x - x);
                    int dy = (int) (downPoint.y - y);
                    // Unlike the intercept path, this requires the vertical travel to stay under
                    // the slop, not merely under the horizontal travel.
                    if (touchState != 1 && (Math.abs(dx) > touchSlop && Math.abs(dy) < touchSlop)) {
                        touchState = 1;
                        slopOffset = dx < 0 ? (float) touchSlop :
                                (dx > 0 ? ((float) -touchSlop) : 0);
                        lastPoint.offset(slopOffset, 0.0F);

                    }

                    if (touchState == 1) {
                        // downPoint follows the finger, so the next move's dx is the per-event
                        // step used for edge pulls. deltaX is measured from the fixed lastPoint.
                        // Example: touchStartScrollX 1080, lastPoint.x 516, finger at 300 gives
                        // deltaX 216 and scrollX 1296.
                        downPoint.x = x;
                        downPoint.y = y;
                        float deltaX = lastPoint.x - downPoint.x;
                        float deltaY = lastPoint.y - downPoint.y;
                        // A drag that turns too vertical is ended by feeding a synthesized
                        // ACTION_CANCEL back through this method, which snaps to the nearest page
                        // and resets the gesture state.
                        if (!isHorizontalFling(deltaX, deltaY)) {
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            cancelEvent.setAction(
                                    MotionEvent.ACTION_CANCEL | (event.getActionIndex()
                                            << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                            onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        } else {
                            // scrollBy stays unclamped so the checks below can tell that the
                            // finger has pulled past either end.
                            int scrollBy = Math.round(deltaX + touchStartScrollX);
                            scrollTo(Math.max(minScrollX, Math.min(scrollBy, maxScrollX)), 0);

                            final int overScrollMode = getOverScrollMode();
                            if (overScrollMode == View.OVER_SCROLL_ALWAYS ||
                                    overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS
                                            && maxScrollX > 0) {
                                if (leftEdgeEffect != null && rightEdgeEffect != null) {
                                    // Past an end, the pull is the per-move step as a fraction of
                                    // the width, as EdgeEffect.onPull expects. The opposite glow
                                    // is released so only one glows.
                                    if (scrollBy < minScrollX) {
                                        if (overscrollDistance < MAX_SCROLL_DIFF) {
                                            overscrollDistance += Math.abs(dx);
                                            leftEdgeEffect.onPull(dx * 1.0f / getWidth());
                                        } else {
                                            leftEdgeEffect.onPull(0);
                                        }
                                        if (!rightEdgeEffect.isFinished()) {
                                            rightEdgeEffect.onRelease();
                                        }
                                    } else if (scrollBy > maxScrollX) {
                                        if (overscrollDistance < MAX_SCROLL_DIFF) {
                                            overscrollDistance += Math.abs(dx);
                                            rightEdgeEffect.onPull(dx * 1.0f / getWidth());
                                        } else {
                                            rightEdgeEffect.onPull(0);
                                        }
                                        if (!leftEdgeEffect.isFinished()) {
                                            leftEdgeEffect.onRelease();
                                        }
                                    }
                                    // Keeps frames coming while either glow is animating so
                                    // dispatchDraw redraws it.
                                    if ((leftEdgeEffect != null && !leftEdgeEffect.isFinished()) ||
                                            (rightEdgeEffect != null && !rightEdgeEffect.isFinished())) {
                                        ViewCompat.postInvalidateOnAnimation(this);
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (!stopScroll) {
                    // snapToPage does nothing while an animation is still running, because
                    // goToPage returns early then.
                    snapToPage();
                    lastPoint.set(0f, 0f);
                    downPoint.set(0f, 0f);
                    touchState = 0;
                    if (leftEdgeEffect != null) {
                        leftEdgeEffect.onRelease();
                    }
                    if (rightEdgeEffect != null) {
                        rightEdgeEffect.onRelease();
                    }
                    overscrollDistance = 0;
                    slopOffset = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!stopScroll) {
                    int velocityX;
                    int velocityY;
                    float deltaX;
                    // Only a started drag is judged as a fling; a tap or an unstarted drag just
                    // snaps to the nearest page.
                    if (touchState == 1) {
                        final VelocityTracker tracker = velocityTracker;
                        tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        velocityX = (int) tracker.getXVelocity();
                        velocityY = (int) tracker.getYVelocity();
                        deltaX = (lastPoint.x - x);
                        // For screen types 5 and 6, the velocities are divided by the density
                        // (times 0.9 for type 6) before being compared with BASE_VELOCITY. Other
                        // types compare raw pixels per second.
                        int screenType = DensityUtil.getScreenType();
                        if (screenType == 6) {
                            velocityX = (int) (velocityX / (DensityUtil.displayMetrics.density * 0.9f));
                            velocityY = (int) (velocityY / (DensityUtil.displayMetrics.density * 0.9f));
                        } else if (screenType == 5) {
                            velocityX = (int) (velocityX / DensityUtil.displayMetrics.density);
                            velocityY = (int) (velocityY / DensityUtil.displayMetrics.density);
                        }
                        // A positive X velocity means the finger moved right, toward the previous
                        // page. It goes there only if the finger ended right of lastPoint (deltaX
                        // < 0); otherwise it settles back on currentPage. goToPage receives the
                        // tracker's unscaled velocity.
                        if (velocityX > BASE_VELOCITY
                                && velocityY < 3 * BASE_VELOCITY) {
                            if (deltaX < 0) {
                                goToPage(currentPage - 1, (int) velocityTracker.getXVelocity());
                            } else {
                                goToPage(currentPage, (int) velocityTracker.getXVelocity());
                            }
                        } else if (velocityX < -BASE_VELOCITY
                                && velocityY > -3 * BASE_VELOCITY) {
                            if (deltaX > 0) {
                                goToPage(currentPage + 1, (int) velocityTracker.getXVelocity());
                            } else {
                                goToPage(currentPage, (int) velocityTracker.getXVelocity());
                            }
                        } else {
                            // Slow release: computeTargetPage decides by position, and
                            // referenceHeight serves as a fixed velocity for the duration.
                            goToPage(computeTargetPage(getScrollX()), referenceHeight);
                        }
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                            velocityTracker = null;
                        }
                    } else {
                        snapToPage();
                    }
                    touchState = 0;
                    if (leftEdgeEffect != null) {
                        leftEdgeEffect.onRelease();
                    }
                    if (rightEdgeEffect != null) {
                        rightEdgeEffect.onRelease();
                    }
                    overscrollDistance = 0;
                    slopOffset = 0;
                }

                break;
            default:
        }
        return true;

    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        try {
            super.dispatchDraw(canvas);

            int scrollX = getScrollX();
            if (leftEdgeEffect != null && !leftEdgeEffect.isFinished()) {
                final int restoreCount = canvas.save();
                final int height = getHeight() - getPaddingTop() - getPaddingBottom();

                canvas.rotate(270);
                canvas.translate(-height + getPaddingTop(), Math.min(0, scrollX));
                leftEdgeEffect.setSize(height, getWidth());
                if (leftEdgeEffect.draw(canvas)) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                canvas.restoreToCount(restoreCount);
            }

            if (rightEdgeEffect != null && !rightEdgeEffect.isFinished()) {
                final int restoreCount = canvas.save();
                final int width = getWidth();
                final int height = getHeight() - getPaddingTop() - getPaddingBottom();

                canvas.rotate(90);
                canvas.translate(-getPaddingTop(), -(Math.max(maxScrollX, scrollX) + width));
                rightEdgeEffect.setSize(height, width);
                if (rightEdgeEffect.draw(canvas)) {
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                canvas.restoreToCount(restoreCount);
            }
        } catch (StackOverflowError e) {
            e.printStackTrace();
            post(new RedrawRunnable(this));
        }
    }

    private double degreesToRadians(double degrees) {
        return degrees / 360 * 2 * Math.PI;
    }

    /**
     * True when there is horizontal movement and either the vertical movement is at most 35% of
     * the width or |dy/dx| <= tan 60°. Example at width 1080 with deltaX 100: deltaY 300 is within
     * 378, so true; deltaY 400 exceeds 378 with a ratio of 4, so false. deltaX 0 always gives
     * false.
     */
    private boolean isHorizontalFling(float deltaX, float deltaY) {
        return deltaX != 0 && (!(Math.abs(deltaY) > getWidth() * 0.35F) || Math.abs(deltaY / deltaX)
                <= tanSlopeLimit);
    }

    /**
     * Chooses a page by the slop-corrected position, biased toward leaving the current page. At or
     * past currentPage's start, a third of a page forward moves on; behind it, more than a third
     * back moves back. Example: width 900, currentPage 1, slopOffset 0: scrollX 1200 gives
     * (1200+600)/900 = 2, and scrollX 650 gives (650+300)/900 = 1.
     */
    protected int computeTargetPage(int scrollX) {
        final int width = getPageWidth();
        int offsetX = (int) (scrollX - slopOffset);

        offsetX = scrollX / width >= currentPage ? offsetX + (width / 3) * 2 :
                offsetX + width / 3;

        return offsetX / width;
    }

    private void snapToPage() {
        final int width = getPageWidth();
        // Rounds to the nearest page: width 1080, scrollX 1700 gives (1700+540)/1080 = 2.
        final int whichPage = (getScrollX() + (width / 2)) / width;
        goToPage(whichPage, 0);
    }

    /**
     * Ignored while an animation runs. It clamps the page to [0, childCount - 1] (0 when there are
     * no children), reports onPageSelected at once, and leaves targetPage for computeScroll to
     * commit when the scroll ends.
     */
    private void goToPage(int whichPage, int velocity) {
        if (scroller.isFinished()) {
            targetPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
            if (pageListener != null) {
                pageListener.onPageSelected(targetPage);
            }
            final int newX = targetPage * getPageWidth();
            smoothScrollTo(newX, 0, velocity);
        }
    }

    float influence(float t) {
        // Maps a distance ratio in [0, 1] through a sine centred at 0.5: negative for short moves,
        // positive for long ones.
        t = (float) ((t - 0.5f) * 0.4712389167638204);
        return (float) Math.sin(t);
    }

    /**
     * A positive scrollDuration wins. Otherwise, with a velocity the duration is 4 * 1000 *
     * distance / |velocity| ms, where distance is half the width adjusted by influence. Without a
     * velocity it is 300 ms * (pages moved + 1); for example, half a page takes 450 ms. Computed
     * durations are capped at 600 ms.
     */
    void smoothScrollTo(int x, int y, int velocity) {
        int sx = getScrollX();
        int sy = getScrollY();
        int dx = x - sx;
        int dy = y - sy;
        int width = getWidth();
        int halfWidth = width / 2;
        float distanceRatio = Math.min(1f, 1.0f * Math.abs(dx) / width);
        float distanceInfluenceForSnapDuration = influence(distanceRatio);
        float distance = halfWidth + halfWidth * distanceInfluenceForSnapDuration;

        int duration;
        if (scrollDuration > 0) {
            duration = scrollDuration;
        } else {
            velocity = Math.abs(velocity);
            if (velocity > 0) {
                duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
            } else {
                float pageDelta = (float) Math.abs(dx) / width;
                duration = (int) ((pageDelta + 1) * 300);
            }
            if (dx < 0 && currentPage == 1) {
                duration = Math.min(duration, 600);
            } else {
                duration = Math.min(duration, 600);
            }
        }

        scroller.startScroll(sx, sy, dx, dy, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            scrollTo(x, y);

            postInvalidate();

            final int overScrollMode = getOverScrollMode();
            if (overScrollMode == View.OVER_SCROLL_ALWAYS ||
                    overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && maxScrollX > 0) {
                if (x < 0 && oldX >= 0) {
                    if (leftEdgeEffect != null) {
                        leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                    }
                } else if (x > maxScrollX && oldX <= maxScrollX) {
                    if (rightEdgeEffect != null) {
                        rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                    }
                }
            }

        } else if (targetPage != -1) {
            int oldPage = currentPage;
            currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
            targetPage = -1;
            if (pageListener != null && oldPage != currentPage) {
                pageListener.onPageChanged(getChildAt(currentPage), currentPage);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        float width = getPageWidth();
        if (width <= 0 || pageListener == null || x < 0 || x > (getChildCount() - 1) * width) {
            return;
        }
        pageListener.onScroll(((width - x)) / width);
    }

    /**
     * Clamps and stores the page. When the view is not portrait, the scroll is deferred to
     * onSizeChanged, and no onPageChanged is sent for it later.
     */
    private void setPageInternal(int page) {
        int oldPage = currentPage;
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        if (getPageWidth() >= getPageHeight()) {
            pendingScrollOnResize = true;
        } else {
            int newX = currentPage * getPageWidth();
            if (newX != getScrollX()) {
                scrollTo(newX, 0);
            }
            if (pageListener != null && oldPage != currentPage) {
                pageListener.onPageChanged(getChildAt(currentPage), currentPage);
            }
        }
    }

    public void setPageListener(ScrollListener pageListener) {
        this.pageListener = pageListener;
    }

    public int getCurrentPage() {
        return currentPage;
    }


    /**
     * Stores the index without clamping, scrolling or notifying; the next page move or deferred
     * scroll uses it.
     */
    public int setCurrentPage(int i) {
        currentPage = i;
        return currentPage;
    }

    /**
     * Cancels any animation and pending target, then jumps with no animation. This clamp allows
     * childCount, and setPageInternal then limits it to the last page.
     */
    public void setCurrentPageImmediately(int pageNumber) {
        targetPage = -1;
        scroller.forceFinished(true);
        pageNumber = Math.min(Math.max(pageNumber, 0), getChildCount());
        requestLayout();
        setPageInternal(pageNumber);
    }

    public void scrollToPageSmooth(int pageNumber) {
        scrollToPage(pageNumber, animDuration);
    }

    /**
     * Unlike goToPage, this interrupts a running animation and takes an explicit duration.
     */
    public void scrollToPage(int pageNumber, int animDuration) {
        scroller.forceFinished(true);
        // The clamp keeps the target on an existing page, and computeScroll clamps again when it
        // commits.
        // targetPage stays set even when no scroll starts, so the next computeScroll commits it.
        targetPage = Math.max(Math.min(pageNumber, getChildCount() - 1), 0);
        int offsetX = targetPage * getPageWidth() - getScrollX();
        if (offsetX != 0) {
            scroller.startScroll(getScrollX(), scroller.getCurrY(), offsetX, 0, animDuration);
        }

        postInvalidate();
    }

    /**
     * One-shot: on the first global layout after registration it removes itself and re-applies
     * currentPage with no animation.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            setCurrentPageImmediately(currentPage);
        }
    };


}
