/*
 * Linear layout that applies the normal interception logic only to ACTION_DOWN (action 0) and
 * intercepts every later event, taking the gesture from its children. If a child has called
 * requestDisallowInterceptTouchEvent(true), the framework does not consult this method at all.
 */
package com.obsarel.weather.internal.ui.weekly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class weeklyLinearLayout extends LinearLayout {

    public weeklyLinearLayout(Context context) {
        super(context);
    }

    public weeklyLinearLayout(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    public weeklyLinearLayout(Context context, AttributeSet paramAttributeSet,
            int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	if (event.getAction() == 0) {
    		return super.onInterceptTouchEvent(event);
    	}
    	return true;
    }
    
}
