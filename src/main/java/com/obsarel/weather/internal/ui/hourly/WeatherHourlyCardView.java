/*
 * Hosts a horizontally scrolling strip of hourly data and settles which view owns each touch
 * gesture. After inflation, the scroller found by id is emptied and given one paint view, which
 * setData feeds. dispatchTouchEvent checks every event before passing it on. The first move that
 * travels farther horizontally than vertically locks the gesture and asks the parent not to
 * intercept. Lifting or cancelling releases that lock and schedules the reset task on this view.
 */
package com.obsarel.weather.internal.ui.hourly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.obsarel.weather.WeatherPageEvents.EventReporter;
import com.obsarel.weather.ViewIds;

public class WeatherHourlyCardView extends LinearLayout {

    BounceHorizontalScrollView scrollView = null;
    HourlyDataPaintView paintView = null;

    float lastX, lastY;
    /**
     * 0 until a gesture is judged horizontal, then 1 for the rest of it; down, up and cancel all
     * set it back to 0.
     */
    int scrollState = 0;
    /**
     * Created once per view, so every release posts the same instance.
     */
    Runnable resetRunnable = new ResetScrollTask(this);

    public WeatherHourlyCardView(Context context) {
        super(context);
    }

    public WeatherHourlyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherHourlyCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scrollView = (BounceHorizontalScrollView) findViewById(ViewIds.hourlyScroll);
        if (scrollView != null) {
            scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            // Drops any inflated children so the paint view is the scroller's only child.
            scrollView.removeAllViews();
            paintView = new HourlyDataPaintView(getContext());
            scrollView.addView(paintView);
        }
    }

    public void onScrollableAttached(ScrollableView root) {

    }

    public void setData(HourlyData[] data) {
        if (paintView != null) {
            // Data is dropped while paintView is null, which is before inflation or when the
            // layout has no scroller.
            paintView.setData(data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                scrollState = 0;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scrollState = 0;
                // Gives interception back to the parent so the next gesture starts undecided.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (scrollView != null) {
                    postDelayed(resetRunnable, 200);
                }
                if (action == MotionEvent.ACTION_UP) {
                    // Reports only if x at release differs from the last recorded x. Example: down
                    // at x=100, a locking move to 120, then up at 160 gives 120 != 160, so the
                    // event is reported.
                    if (lastX != event.getX()) {
                        new EventReporter().track(1).report();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Once locked, moves skip the delta test and leave lastX/lastY frozen at the
                // locking move.
                if (scrollState == 1) {
                    break;
                }

                // Example: from (100,50) to (120,55), deltaX is 20 and deltaY is 5, so the gesture
                // locks as horizontal.
                float deltaX = Math.abs(lastX - event.getX());
                float deltaY = Math.abs(lastY - event.getY());
                lastX = event.getX();
                lastY = event.getY();

                // A mostly horizontal move keeps the parent from taking over the gesture
                if (deltaX > deltaY) {
                    scrollState = 1;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public void scrollToStart() {
        // Posting makes the task run later on the UI thread instead of inside this call.
        scrollView.post(new ScrollToStartTask(this));
    }

    // Interception is left to the default handling so the child scroller receives the drag
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
