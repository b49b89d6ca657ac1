/*
 * Lets an outside touch listener take over a gesture from the list. Once the listener returns true
 * during interception, the list is sent a cancel so it drops its own gesture. Every later event
 * then goes to the listener until an up or cancel event ends it.
 */
package com.pelvinex.core.ui.cover.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class AppDrawerListView extends ListView {
    /**
     * True while the listener owns the gesture. It is set only after a non-null listener has
     * accepted an event.
     */
    private boolean consumingTouch = false;
    private View.OnTouchListener touchListener = null;

    public AppDrawerListView(Context context) {
        super(context);
    }

    public AppDrawerListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.consumingTouch) {
            if (motionEvent.getAction() == 3 || motionEvent.getAction() == 1) {
                this.consumingTouch = false;
            }
            return this.touchListener.onTouch(this, motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.consumingTouch) {
            if (motionEvent.getAction() == 3 || motionEvent.getAction() == 1) {
                this.consumingTouch = false;
            }
            return this.touchListener.onTouch(this, motionEvent);
        } else if (this.touchListener != null && this.touchListener.onTouch(this, motionEvent)) {
            this.consumingTouch = true;
            // The same event is changed to ACTION_CANCEL before the ListView sees it, so its own
            // scroll or press handling resets.
            motionEvent.setAction(3);
            super.onInterceptTouchEvent(motionEvent);
            return true;
        } else {
            return super.onInterceptTouchEvent(motionEvent);
        }
    }
}
