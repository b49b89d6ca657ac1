/*
 * Keeps one child view placed next to another. After each layout pass it reads the anchor's
 * position on screen and jumps the moving view there, shifted by fixed offsets from dimension
 * resources. The child lookups and offsets are read once inflation finishes, so onLayout depends
 * on onFinishInflate having run first.
 */
package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cms.plugin.locker.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class MIUIAlertWindowPermContainer extends RelativeLayout {
    private View anchorView;
    private View movingView;

    private int[] location = new int[2];
    private int offsetX = 0;
    private int offsetY = 0;

    public MIUIAlertWindowPermContainer(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        anchorView = findViewById(R.id.qa);
        movingView = findViewById(R.id.qb);

        offsetX = getResources().getDimensionPixelOffset(R.dimen.fc);
        offsetY = getResources().getDimensionPixelOffset(R.dimen.fd);
    }

    @Override
    protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
        super.onLayout(isChanged, l, t, r, b);

        // These are screen coordinates, but translation is measured from the moving view's own
        // layout position, and the sum is applied as it stands.
        anchorView.getLocationOnScreen(location);

        // Example: an anchor at x 40 with offsetX 12 sets translationX to 52.
        animateProperty(movingView, location[0] + offsetX, "translationX");
        animateProperty(movingView, location[1] + offsetY, "translationY");

    }

    private void animateProperty(View animatedView, float dstProperty, String property) {
        if (animatedView != null) {
            ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(animatedView, property, dstProperty);
            // A zero duration makes the animator set the value at once instead of animating it.
            valueAnimator.setDuration(0);
            valueAnimator.start();
        }
    }
}
