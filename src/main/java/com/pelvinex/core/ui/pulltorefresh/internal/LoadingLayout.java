package com.pelvinex.core.ui.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvinex.core.ui.pulltorefresh.PullToRefreshBase.Mode;
import com.pelvinex.core.ui.pulltorefresh.PullToRefreshBase.Orientation;

/**
 * The header (or footer) of a pull-to-refresh view: an image that follows the pull and turns
 * while refreshing. Subclasses decide how the image moves.
 */
public abstract class LoadingLayout extends FrameLayout {
    protected static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    protected final ImageView imageView;
    protected final Mode mode;
    protected final Orientation scrollDirection;

    public LoadingLayout(Context context, Mode mode, Orientation scrollDirection, TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        imageView = new ImageView(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size, Gravity.CENTER);
        params.topMargin = padding;
        params.bottomMargin = padding;
        addView(imageView, params);
        Drawable drawable = context.getResources().getDrawable(getDefaultDrawableId());
        imageView.setImageDrawable(drawable);
        setLoadingDrawable(drawable);
    }

    /**
     * Height (or width) the user has to pull for a refresh.
     */
    public int getContentSize() {
        return scrollDirection == Orientation.HORIZONTAL ? imageView.getWidth() * 2 : imageView.getHeight() * 2;
    }

    public final void onPull(float scale) {
        applyPullProgress(scale);
    }

    public final void pullToRefresh() {
    }

    public final void releaseToRefresh() {
        onReleaseStart();
    }

    public final void refreshing() {
        startRotation();
    }

    public final void reset() {
        stopRotation();
        onLoadingEnd();
    }

    public abstract void setLoadingDrawable(Drawable imageDrawable);

    protected abstract void onLoadingEnd();

    protected abstract void onReleaseStart();

    protected abstract int getDefaultDrawableId();

    protected abstract void applyPullProgress(float pullPercent);

    protected abstract void startRotation();

    protected abstract void stopRotation();
}
