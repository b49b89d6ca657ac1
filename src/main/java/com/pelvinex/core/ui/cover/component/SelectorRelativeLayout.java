/*
 * Relative layout that gives touch feedback: each press starts a short scale pulse on the whole
 * layout, while normal touch handling still runs through the parent class.
 */
package com.pelvinex.core.ui.cover.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

public class SelectorRelativeLayout extends RelativeLayout {

    public SelectorRelativeLayout(Context context) {
        super(context);
    }

    public SelectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the initial press animates; any other action goes straight to the parent
                // handler.
                startAnimation(createPressAnimation());
                break;
        }
        // Must to return super method call result!!!
        return super.onTouchEvent(event);
    }

    private static Animation createPressAnimation() {
        // Scales around the center, since both pivots are half of the view's own size.
        ScaleAnimation animation = new ScaleAnimation(1f,
                0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        // One sine cycle over 150 ms: scale goes from 1 to 0.9, back to 1, out to 1.1, and back to
        // 1.
        animation.setInterpolator(new CycleInterpolator(1));
        return animation;
    }
}
