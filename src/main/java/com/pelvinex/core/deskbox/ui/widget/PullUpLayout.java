/*
 * Implements a panel that follows vertical drags and flings by moving its translationY between
 * three resting offsets. State 0 rests at 0, state 1 at minus measureContentHeight, and state 2 at
 * peekY. dispatchTouchEvent decides when a vertical drag takes the gesture away from the children.
 * onTouchEvent moves the panel while dragging and, on release, picks the next state and target.
 * settle then chooses a spring, bounce or decelerating animation, and the R.id.k tag ensures only
 * one animation runs at a time. A PullUpListener hears start, progress, drag start, expanded and
 * collapsed events.
 */
package com.pelvinex.core.deskbox.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvinex.core.common.ActivityLauncher;
import com.pelvinex.core.deskbox.report.DeskBoxActionLogger;
import com.pelvinex.core.ui.anim.SpringMotion;
import com.pelvinex.core.util.CameraStats;
import com.pelvinex.core.util.DensityUtil;
import com.cms.plugin.locker.R;

public class PullUpLayout extends LinearLayout {
    /**
     * basePadding (50 dp) and spacing (16 dp) are added to the content height in every open
     * offset.
     */
    private static final int basePadding = DensityUtil.dpToPx(50.0F);
    private static final int spacing = DensityUtil.dpToPx(16.0F);
    /**
     * About density × 1000, for example 3000 at density 3.0; settle scales a fling's time by it.
     */
    private final int animationDuration;
    /**
     * ContentClickListener reads and clears this; it starts true so the first content tap can
     * animate.
     */
    boolean autoExpandAllowed;
    /**
     * Cached measured height of contentLayout; 0 means it has not been measured yet.
     */
    private int contentHeight;
    private LinearLayout contentLayout;
    private float downX;
    private float downY;
    private View hintView;
    private boolean isDragging;
    private boolean isExpanded;
    private float lastRawY;
    private PullUpListener listener;
    /**
     * Screen height minus the status and navigation bars, computed once at construction.
     */
    private int maxHeight;
    private final int maxVelocity;
    /**
     * Resting translation for state 2, set once in onFinishInflate.
     */
    private float peekY;
    // 0 collapsed, 1 content shown, 2 pulled up to full height
    int state;
    /**
     * Sticky within a gesture: once a move passes touchSlop in dispatchTouchEvent it stays true
     * until a down resets it.
     */
    private boolean slopExceeded;
    private final int touchSlop;
    /**
     * True once the gesture has moved touchSlop or more from the down point; a release that never
     * moved at rest gets the bounce in settle.
     */
    private boolean hasMoved;
    /**
     * 26 dp: the drag needed to switch between states 1 and 2, and the smallest |target| that
     * counts as expanded.
     */
    private int swipeThreshold;
    /**
     * isExpanded before the latest settle, so notifyState reports onExpanded only on a change to
     * expanded.
     */
    private boolean wasExpanded;
    private VelocityTracker velocityTracker;

    public PullUpLayout(Context context) {
        this(context, null);
    }

    public PullUpLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullUpLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        swipeThreshold = DensityUtil.dpToPx(26f);
        maxVelocity = 5000;
        state = 0;
        autoExpandAllowed = true;
        contentHeight = 0;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest integer before the cast.
        animationDuration = (int) (density * 1000.0f + 0.5f);
        computeMaxHeight();
    }

    private void bindClicks() {
        View expandBtn = findViewById(R.id.a49);
        expandBtn.setOnClickListener(new ExpandClickListener(this));
        View contentLayout = this.contentLayout;
        if (contentLayout != null) {
            contentLayout.setOnClickListener(new ContentClickListener(this));
        }
    }

    private void computeMaxHeight() {
        int screenHeight = DensityUtil.getScreenHeight();
        int statusBarHeight = DensityUtil.getStatusBarHeight(getContext());
        int navBarHeight = DensityUtil.getNavigationBarHeight();
        maxHeight = screenHeight - statusBarHeight - navBarHeight;
    }

    public void setListener(PullUpListener pullUpListener) {
        listener = pullUpListener;
    }

    /**
     * Always animates from 0, not from the current translation, to the freshly remeasured open
     * offset.
     */
    public void expand() {
        notifyStart();
        state = 1;
        float expandHeight = -measureContentHeight(true);
        settle(0.0f, expandHeight, 5000.0f, true);
    }

    /**
     * Also animates from 0, here to the fixed peekY.
     */
    public void peek() {
        notifyStart();
        state = 2;
        settle(0.0f, peekY, 5000.0f, true);
    }

    /**
     * Starts from wherever the panel is; unlike expand and peek it does not fire onStart.
     */
    public void collapse() {
        state = 0;
        float top = getTranslationY();
        settle(top, 0.0f, 5000.0f, false);
    }

    /**
     * Returns the content height plus spacing and basePadding. At density 3, content of 234 px
     * gives 234 + 48 + 150 = 432. The height cached from layout is used first; the content is
     * measured again when that height is still 0 or when remeasure is true. Without contentLayout
     * only spacing + basePadding is returned.
     */
    int measureContentHeight(boolean remeasure) {
        LinearLayout contentLayout = this.contentLayout;
        if (contentLayout != null) {
            if (contentHeight == 0) {
                contentHeight = contentLayout.getMeasuredHeight();
            }
            if (contentHeight == 0 || remeasure) {
                // A height spec of 0 is UNSPECIFIED, so the content reports its full natural
                // height.
                contentLayout.measure(Integer.MIN_VALUE, 0);
                contentHeight = contentLayout.getMeasuredHeight();
            }
        }
        return contentHeight + spacing + basePadding;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = (LinearLayout) findViewById(R.id.a40);
        bindClicks();
        // Example at density 3, with open offset 432, maxHeight 2000 and a 144 px navigation bar:
        // -432 - 2000 + 150 - 144 = -2426.
        peekY = -measureContentHeight(false) - maxHeight + basePadding - DensityUtil.getNavigationBarHeight();
        View hintView = findViewById(R.id.de);
        this.hintView = hintView;
    }

    /**
     * For events handed in by callers rather than dispatched here: a down first snaps translation
     * back to 0, then every event goes to onTouchEvent.
     */
    public boolean handleTouch(MotionEvent event) {
        boolean result;
        if (event.getAction() == 0) {
            setTranslationY(0.0f);
            result = onTouchEvent(event);
        } else {
            result = onTouchEvent(event);
        }
        return result;
    }

    // Once a move is found to be mostly vertical, the gesture is taken from the children.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = true;
        boolean wasDragging = false;
        float eventX = event.getRawX();
        float eventY = event.getRawY();
        // Dragging state before this event; the event that first turns dragging on is the one that
        // sends a cancel to the children.
        boolean wasDragging1 = isDragging;
        switch (event.getActionMasked()) {
            case 0:
                wasDragging = resetTouch(event, false);
                break;
            case 2:
                // Before the slop is passed, a move farther than touchSlop from the down point
                // arms the direction test.
                if (!slopExceeded && distance(downX, downY, eventX, eventY) > (float) touchSlop) {
                    wasDragging = true;
                }
                if (wasDragging) {
                    float deltaX = eventX - downX;
                    float deltaY = eventY - downY;
                    // The direction is judged only on the move that first passes the slop, and
                    // isDragging keeps that verdict for the gesture. |dy/dx| >= 1 means at least
                    // as vertical as horizontal; dx = 0 gives infinity, which counts as vertical.
                    float ratio = deltaY / deltaX;
                    boolean isVertical = Math.abs(ratio) >= 1.0f;
                    isDragging = isVertical;
                }
                if (slopExceeded) {
                    wasDragging = true;
                } else if (wasDragging) {
                    wasDragging = true;
                } else {
                    wasDragging = false;
                }
                // After this, slopExceeded is true once any move has passed the slop, so later
                // moves skip the direction test.
                slopExceeded = wasDragging;
                break;
        }
        if (isDragging) {
            onTouchEvent(event);
            if (!wasDragging1) {
                // The children get a single ACTION_CANCEL (3) so they drop the gesture; from then
                // on, events go only to onTouchEvent.
                event.setAction(3);
                super.dispatchTouchEvent(event);
            }
        } else {
            result = super.dispatchTouchEvent(event);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained lazily and recycled on up or cancel, so each gesture measures its own velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int action = event.getAction();
        float eventX = event.getRawX();
        float eventY = event.getRawY();
        switch (action) {
            case 0: {
                resetTouch(event, false);
                break;
            }
            // On up or cancel, the next state comes from deltaY, measured from the down point, and
            // the release velocity.
            case 1:
            case 3: {
                float current = getTranslationY();
                boolean expanding = false;
                float deltaY = eventY - downY;
                float targetTranslation = 0.0f;
                int expandedHeight = measureContentHeight(false);
                // Velocity is in px per second; negative values mean upward.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                if (state == 1) {
                    // From state 1, a drag of more than 26 dp up goes to state 2, any downward
                    // drag closes, and anything else snaps back to the open offset.
                    if (deltaY < -swipeThreshold) {
                        state = 2;
                        // When the panel moved by the full deltaY, current - deltaY is the
                        // starting offset. Starting from the state 1 offset, this target therefore
                        // equals peekY.
                        targetTranslation = -maxHeight - deltaY + current + basePadding - DensityUtil.getNavigationBarHeight();
                        expanding = true;
                    } else if (deltaY > 0.0f) {
                        state = 0;
                        targetTranslation = 0.0f;
                    } else {
                        targetTranslation = -expandedHeight;
                        expanding = true;
                    }
                } else if (state == 2) {
                    // From state 2, a drag of more than 26 dp down returns to state 1; anything
                    // else returns to peekY.
                    if (deltaY > swipeThreshold) {
                        state = 1;
                        targetTranslation = -expandedHeight;
                        expanding = true;
                    } else {
                        targetTranslation = peekY;
                        expanding = true;
                    }
                } else {
                    int velocitygoal = -measureContentHeight(false);
                    float Magnitude = Math.abs(current);
                    int itemHeight = Math.abs(velocitygoal);

                    // Opens when dragged past a quarter of the full height (432 / 4 = 108 px) or
                    // flung upward faster than 5000 px/s.
                    if (Magnitude > itemHeight / 4 || -velocity > 5000f) {
                        state = 1;
                        targetTranslation = velocitygoal;
                        expanding = true;
                    } else {
                        targetTranslation = 0f;
                        expanding = false;
                    }
                }

                // Velocity only matters on the spring path in settle, where it scales the
                // duration.
                settle(current, targetTranslation, velocity, expanding);
                // -1 stands until the next down sets lastRawY to the touch point.
                lastRawY = -1.0f;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            // A vertical move of more than twice touchSlop starts dragging, and from then on the
            // panel follows each step.
            case 2: {
                float distance = distance(downX, downY, eventX, eventY);
                hasMoved = hasMoved || distance >= (float) touchSlop;
                boolean wasDragging = isDragging;
                float deltaY = eventY - downY;
                float absDeltaY = Math.abs(deltaY);
                if (absDeltaY > (float) (touchSlop * 2)) {
                    isDragging = true;
                }
                if (isDragging) {
                    // This is a per-event step, not the total delta, because moveBy adds it to the
                    // current translation. lastRawY is updated on every move even before dragging,
                    // so the first dragged step does not jump by the slop distance.
                    float moveDelta = eventY - lastRawY;
                    moveBy(moveDelta);
                    // Fires only when this method itself turns isDragging on, not when
                    // dispatchTouchEvent already did.
                    if (!wasDragging && listener != null) {
                        listener.onDragStart();
                    }
                }
                lastRawY = eventY;
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Starts a new gesture record and fires onStart when the touch point differs from the stored
     * down point, or when force is set. A down at exactly the previous coordinates keeps the old
     * state and returns false.
     */
    private boolean resetTouch(MotionEvent event, boolean force) {
        float eventX = 0.0f;
        float eventY = 0.0f;
        if (event != null) {
            eventX = event.getRawX();
        }
        if (event != null) {
            eventY = event.getRawY();
        }
        boolean positionChanged = downY != eventY || downX != eventX || force;
        if (positionChanged) {
            downX = eventX;
            hasMoved = false;
            isDragging = false;
            slopExceeded = false;
            downY = eventY;
            lastRawY = eventY;
            notifyStart();
        }
        return positionChanged;
    }

    /**
     * Adds deltaY to translationY, capped at 0 so the panel never goes below rest. Progress is the
     * translation over the open offset, clamped to 0..1; for example, -216 with an offset of 432
     * gives 0.5. In state 2, upward steps stop once the translation reaches peekY.
     */
    private void moveBy(float deltaY) {
        if (state == 2 && deltaY < 0.0f && getTranslationY() <= peekY) {
            return;
        }
        // In state 1, an upward step of more than 10 px makes the hint view visible (0 is
        // VISIBLE).
        if (state == 1 && deltaY < -10.0f && hintView != null && hintView.getVisibility() != 0) {
            hintView.setVisibility(0);
        }
        int maxMove = measureContentHeight(false);
        float moveRenge = Math.min(0.0f, getTranslationY() + deltaY);
        float ratio = Math.max(0.0f, Math.min(moveRenge / (float) (-maxMove), 1.0f));
        setTranslationY(moveRenge);
        notifyProgress(ratio);
    }

    /**
     * Rises 45 dp in 200 ms, then bounces back to 0 in 500 ms. The set starts and tags itself and
     * null is returned, so settle starts and tags nothing.
     */
    private ValueAnimator bounceBack() {
        ObjectAnimator overShoot;
        ObjectAnimator settle;
        AnimatorSet set;
        overShoot = ObjectAnimator.ofFloat(PullUpLayout.this, "translationY", new float[]{0.0F, -DensityUtil.dpToPx(45.0F)}).setDuration(200L);
        settle = ObjectAnimator.ofFloat(PullUpLayout.this, "translationY", new float[]{0.0F}).setDuration(500L);
        settle.setInterpolator(new BounceInterpolator());
        settle.addListener(new SettleAnimatorListener(PullUpLayout.this, false));
        set = new AnimatorSet();
        set.play(settle).after(overShoot);
        set.start();
        // Tagged under R.id.k so cancelAnimation can stop the pair.
        setTag(R.id.k, set);

        return null;
    }

    /**
     * Builds a 200 ms decelerating move from the current translation to target, with
     * TranslationUpdateListener called on each frame. It is returned unstarted; settle starts and
     * tags it.
     */
    private ValueAnimator animateTo(float target, int duration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", target);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new TranslationUpdateListener(this));
        animator.addListener(listener);
        return animator;
    }

    /**
     * Builds a spring from from to to, adding 11 dp damping and 4 bounces in state 1. The 0..1
     * animator has no interpolator and only times frames for SpringUpdateListener. It is returned
     * unstarted.
     */
    private ValueAnimator animateFling(float from, float to, long duration, Animator.AnimatorListener listener) {
        SpringMotion motion = new SpringMotion(this, from, to);
        if (state == 1) {
            motion.setDamping((float) ActivityLauncher.dpToPx(getContext(), 11.0f));
            motion.setBounces(4);
        }
        motion.setDuration(duration);
        motion.start();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(motion.getDuration());
        animator.setInterpolator(null);
        animator.addUpdateListener(new SpringUpdateListener(this, motion));
        animator.addListener(listener);
        return animator;
    }

    /**
     * Records the new expanded flag, sets the notch icon, and picks the animation. An expanding
     * move upward (from > to) springs; a release at rest that never moved bounces; anything else
     * decelerates for 200 ms.
     */
    private void settle(float from, float to, float velocity, boolean expanding) {
        ValueAnimator animator;

        wasExpanded = isExpanded;
        // A target at least 26 dp from rest counts as expanded; a target of 0 does not.
        isExpanded = StrictMath.abs(to) >= swipeThreshold;
        ImageView notchHint = (ImageView) findViewById(R.id.a3y);
        notchHint.setImageResource(expanding ? R.drawable.lf : R.drawable.nz);
        // Any running animation is cancelled first, so at most one drives translationY.
        cancelAnimation();
        if (expanding && from > to) {
            // The spring time is distance / velocity × animationDuration, clamped to 60..150 ms.
            // For 432 px at 50000 px/s with 3000, that is 25.9, raised to 60. A velocity of 0
            // gives infinity, which the cast and the min turn into 150.
            long duration = Math.max(60, Math.min((long) (Math.abs(to - from) / Math.abs(velocity) * animationDuration), 150));
            animator = animateFling(from, to, duration, new SettleAnimatorListener(this, expanding));
            CameraStats.getInstance().recordExpand();
        } else if (from == 0.0f && to == 0.0f && !hasMoved) {
            animator = bounceBack();
        } else {
            animator = animateTo(to, 200, new SettleAnimatorListener(this, expanding));
        }
        // Only bounceBack returns null, because it starts and tags its own set.
        if (animator != null) {
            animator.start();
            setTag(R.id.k, animator);
        }
    }

    /**
     * In state 2 this records the stat, logs up_slide and shows the hint; in other states it hides
     * the hint. With expanding true, onExpanded fires only if the last settle changed isExpanded
     * from false to true. Otherwise onCollapsed fires when the panel ended not expanded.
     */
    void notifyState(boolean expanding) {
        if (state == 2) {
            CameraStats.getInstance().recordState(1);
            DeskBoxActionLogger.getInstance().logAction("up_slide");
            if (hintView != null && hintView.getVisibility() != View.VISIBLE) {
                hintView.setVisibility(View.VISIBLE);
            }
        } else if (hintView != null && hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);
        }
        if (expanding) {
            if (!wasExpanded && isExpanded) {
                notifyExpanded();
            }
        } else if (!isExpanded) {
            notifyCollapsed();
        }
    }

    /**
     * Only Animator tags are handled; a started animator is cancelled, and the tag is cleared in
     * either case.
     */
    private void cancelAnimation() {
        Object tag = getTag(R.id.k);
        if (tag instanceof Animator) {
            Animator animator = (Animator) tag;
            if (animator.isStarted()) {
                animator.cancel();
            }
            setTag(R.id.k, null);
        }
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    void notifyProgress(float progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    private void notifyCollapsed() {
        if (listener != null) {
            listener.onCollapsed();
        }
    }

    private void notifyExpanded() {
        if (listener != null) {
            listener.onExpanded();
        }
    }

    /**
     * Euclidean distance between two points; for example, (0,0) to (3,4) gives 5.
     */
    public static final float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow((double) (x1 - x2), 2.0) + Math.pow((double) (y1 - y2), 2.0));
    }
}
