/*
 * Draws a pull-to-refresh indicator whose image turns with the pull distance and then spins
 * without end while loading. applyPullProgress rotates the image through one shared Matrix about
 * the centre saved by setLoadingDrawable. startRotation runs a view animation on the image, and
 * stopRotation ends it and puts the matrix back to identity.
 */
package com.pelvinex.core.ui.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.pelvinex.core.ui.pulltorefresh.PullToRefreshBase.Mode;
import com.pelvinex.core.ui.pulltorefresh.PullToRefreshBase.Orientation;
import com.cms.plugin.locker.R;

public class RotateLoadingLayout extends LoadingLayout {
    private final boolean rotateDrawableWhilePulling;

    private final Animation spinAnimation;
    private final Matrix rotationMatrix;

    private float pivotX;
    private float pivotY;

    public RotateLoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // Defaults to true when the attribute is absent, which selects the 90-degree branch of
        // applyPullProgress.
        rotateDrawableWhilePulling = attrs.getBoolean(30, true);

        // setImageMatrix only takes effect under the MATRIX scale type, so the pull rotation
        // depends on this line.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);

        // Matrix used to rotate the drawable while pulling
        rotationMatrix = new Matrix();
        imageView.setImageMatrix(rotationMatrix);

        // Two full turns, 0 to 720 degrees about the view centre, every 1200 ms, restarting at 0
        // until stopRotation clears it.
        spinAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        spinAnimation.setDuration(1200);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        // Save the drawable's centre as rotation pivot
        if (null != imageDrawable) {
            // A drawable 49 px wide gives 24.5, rounded to 25. A null drawable keeps the previous
            // pivot.
            pivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            pivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
        }
        imageView.setImageDrawable(imageDrawable);


    }

    @Override
    protected void onLoadingEnd() {
    }

    @Override
    protected void onReleaseStart() {

    }

    @Override
    protected int getDefaultDrawableId() {
        return R.drawable.default_ptr_rotate;
    }

    @Override
    protected void applyPullProgress(float pullPercent) {
        // With the flag set, pullPercent 0.5 gives 45 degrees. With it clear, 360 times the
        // percent minus 180 is clamped to 0..180: 0.5 or less gives 0, 0.75 gives 90, and 1 or
        // more gives 180.
        float angle = rotateDrawableWhilePulling ? 90 * pullPercent : Math.max(0f, Math.min(180f, 360f * pullPercent - 180f));

        rotationMatrix.setRotate(angle, pivotX, pivotY);
        imageView.setImageMatrix(rotationMatrix);

    }

    @Override
    protected void startRotation() {
        imageView.startAnimation(spinAnimation);
    }

    @Override
    protected void stopRotation() {
        imageView.clearAnimation();
        // Resetting sets the image upright for the next pull. startRotation does not reset, so any
        // angle left from pulling stays under the spin.
        resetMatrix();
    }

    private void resetMatrix() {
        if (null != rotationMatrix) {
            rotationMatrix.reset();
            imageView.setImageMatrix(rotationMatrix);
        }
    }

}
