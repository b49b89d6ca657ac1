/*
 * Shows an image on a filled circle of the given color with a drop shadow. From Lollipop (API 21)
 * on, the circle is a plain oval drawable and the shadow comes from view elevation. On older
 * versions an OvalShadowShape draws the shadow as a paint shadow layer in a software layer. The
 * view then pads itself and grows its measured size by the shadow radius on every side so the
 * shadow stays inside its bounds. Animation start and end are passed on to an optional listener,
 * and setBackgroundColor recolors the circle's paint instead of replacing the background.
 */
package com.cmcm.newsviewsdk.ui.processdrawable;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * An ImageView drawn on a circular background. This is used by the {@link MaterialProgressBarSupport}
 */
public class CircleImageViewSupport extends ImageView {

    /**
     * Shadow color: black with a small alpha, so the shadow is a light translucent grey.
     */
    private static final int KEY_SHADOW_COLOR = 0x1E000000;

    private Animation.AnimationListener animationListener;
    /**
     * Shadow blur radius in pixels, 3.5 dp scaled by screen density, e.g. 7 px at density 2.0;
     * before Lollipop it is also the padding and the extra size added on each side in onMeasure.
     */
    int shadowRadius;

    /**
     * Create a new CircleImageView
     *
     * @param context      The context
     * @param color        The circle's color
     * @param radiusInDips The circle's radius, in dips
     */
    public CircleImageViewSupport(Context context, int color, float radiusInDips) {
        super(context);
        final float density = getContext().getResources().getDisplayMetrics().density;
        // Converts the radius in dips to a pixel diameter, e.g. 20 dp at density 2.0 gives 80 px;
        // only the pre-Lollipop shadow shape uses it.
        final int diameter = (int) (radiusInDips * density * 2);
        final int shadowYOffset = (int) (1.75f * density);
        final int shadowXOffset = (int) (0.0f * density);
        shadowRadius = (int) (3.5f * density);

        ShapeDrawable circle;
        if (supportsElevation()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, 4 * density);
        } else {
            OvalShadowShape oval = new OvalShadowShape(this, shadowRadius, diameter);
            circle = new ShapeDrawable(oval);
            // A Paint shadow layer on a shape is only drawn in software rendering on these older
            // platforms, so the view gets a software layer using the circle's paint.
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
                    KEY_SHADOW_COLOR);
            final int padding = shadowRadius;
            // set padding so the inner image sits correctly within the shadow.
            setPadding(padding, padding, padding, padding);
        }
        circle.getPaint().setColor(color);
        setBackgroundDrawable(circle);
    }

    private boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!supportsElevation()) {
            // Adds room for the shadow on both sides, e.g. content measured at 80 x 80 with a
            // shadow radius of 7 reports 94 x 94; with elevation the platform draws the shadow, so
            // the size is left as measured.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight()
                    + shadowRadius * 2);
        }
    }

    @Override
    public void onAnimationStart() {
        // Runs the ImageView's own handling first, then hands the current animation to
        // animationListener when one is set.
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    /**
     * Update the background color of the circle image view.
     */
    @Override
    public void setBackgroundColor(int color) {
        // Only a ShapeDrawable background, like the circle built in the constructor, is recolored;
        // any other background is left as is and the call does nothing.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

}
