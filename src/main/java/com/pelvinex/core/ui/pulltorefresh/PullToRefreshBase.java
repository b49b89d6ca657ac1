package com.pelvinex.core.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelvinex.core.ui.pulltorefresh.internal.LoadingLayout;
import com.pelvinex.core.ui.pulltorefresh.internal.RotateLoadingLayout;

/**
 * A view that can be pulled past its start (or end) to ask for a refresh. The content follows the
 * finger at half speed with the loading layout over the uncovered edge; released past the
 * layout's size it refreshes until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;
    private static final int STYLE_ATTR_COUNT = 32;
    private static final int MIN_PULL_DP = 64;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }

        public boolean permitsPullToRefresh() {
            return this != DISABLED;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    protected T refreshableView;
    private FrameLayout wrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private AnimationStyle animationStyle = AnimationStyle.ROTATE;
    private State state = State.RESET;
    private OnRefreshListener<T> refreshListener;
    private boolean overScrollEnabled = true;
    private boolean beingDragged;
    private float initialY;
    private float lastY;
    private int touchSlop;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animationStyle) {
        super(context);
        this.mode = mode;
        this.animationStyle = animationStyle;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, new int[STYLE_ATTR_COUNT]);
        refreshableView = createRefreshableView(context, attrs);
        wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), a);
        footerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, getPullToRefreshScrollDirection(), a);
        headerLayout.setVisibility(INVISIBLE);
        footerLayout.setVisibility(INVISIBLE);
        wrapper.addView(headerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        wrapper.addView(footerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(wrapper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        readStyledAttributes(a);
        a.recycle();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return wrapper;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            onRefreshModeChanged();
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final AnimationStyle getAnimationStyle() {
        return animationStyle;
    }

    public final boolean isPullToRefreshEnabled() {
        return mode.permitsPullToRefresh();
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final State getState() {
        return state;
    }

    public final boolean isOverScrollEnabled() {
        return overScrollEnabled;
    }

    public final void setOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    /**
     * Starts a refresh from code, as if pulled from the start.
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            currentMode = Mode.PULL_FROM_START;
            setState(State.REFRESHING);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    if (mode.showHeaderLoadingLayout() && dy > 0 && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        beingDragged = true;
                        lastY = event.getY();
                    } else if (mode.showFooterLoadingLayout() && dy < 0 && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        beingDragged = true;
                        lastY = event.getY();
                    }
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    pull();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                onReleased();
                if (state == State.RELEASE_TO_REFRESH && refreshListener != null) {
                    setState(State.REFRESHING);
                } else if (!isRefreshing()) {
                    setState(State.RESET);
                }
                return true;
            default:
                return false;
        }
    }

    private LoadingLayout currentLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private int pullSize(LoadingLayout layout) {
        int min = (int) (MIN_PULL_DP * getResources().getDisplayMetrics().density);
        return Math.max(min, layout.getContentSize());
    }

    private void pull() {
        float distance = lastY - initialY;
        int offset = currentMode == Mode.PULL_FROM_END
                ? Math.round(Math.min(0f, distance) / FRICTION)
                : Math.round(Math.max(0f, distance) / FRICTION);
        refreshableView.setTranslationY(offset);
        LoadingLayout layout = currentLayout();
        layout.setVisibility(VISIBLE);
        int size = pullSize(layout);
        layout.onPull(Math.abs(offset) / (float) size);
        if (Math.abs(offset) < size) {
            if (state != State.PULL_TO_REFRESH) {
                setState(State.PULL_TO_REFRESH);
            }
        } else if (state != State.RELEASE_TO_REFRESH) {
            setState(State.RELEASE_TO_REFRESH);
        }
    }

    private void setState(State newState) {
        state = newState;
        LoadingLayout layout = currentLayout();
        switch (newState) {
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                onStateChanged(false);
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                onStateChanged(true);
                break;
            case REFRESHING:
                layout.setVisibility(VISIBLE);
                int size = pullSize(layout);
                refreshableView.setTranslationY(currentMode == Mode.PULL_FROM_END ? -size : size);
                layout.refreshing();
                onRefreshStarted();
                if (refreshListener != null) {
                    refreshListener.onRefresh(this);
                }
                break;
            case RESET:
            default:
                refreshableView.animate().translationY(0f).setDuration(200L).start();
                headerLayout.reset();
                footerLayout.reset();
                headerLayout.setVisibility(INVISIBLE);
                footerLayout.setVisibility(INVISIBLE);
                onRefreshFinished();
                break;
        }
    }

    protected void onRefreshStarted() {
    }

    /**
     * releaseToRefresh tells whether letting go now would refresh.
     */
    protected void onStateChanged(boolean releaseToRefresh) {
    }

    protected void onRefreshFinished() {
    }

    protected void onReleased() {
    }

    protected void readStyledAttributes(TypedArray attrs) {
    }

    protected void onRefreshModeChanged() {
    }
}
