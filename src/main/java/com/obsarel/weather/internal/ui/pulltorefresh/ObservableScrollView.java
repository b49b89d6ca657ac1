/*
 * A ScrollView that sends each scroll-offset change to an optional ScrollListener and tells an
 * optional TouchUpListener when a finger lifts. Both start null, and setting either to null turns
 * that callback off.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private ScrollListener scrollListener = null;
    private TouchUpListener touchUpListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener l) {
        scrollListener = l;
    }

    public void setTouchUpListener(TouchUpListener l) {
        touchUpListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Runs after the superclass update, passing this view with the new and old offsets.
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Only ACTION_UP triggers the callback, not ACTION_CANCEL. The listener runs before
            // the scroller itself handles the lift.
            case MotionEvent.ACTION_UP:
                if (touchUpListener != null) {
                    touchUpListener.onTouchUp();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
