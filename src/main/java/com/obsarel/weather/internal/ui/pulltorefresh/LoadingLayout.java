/*
 * Base for the indicator shown while content is pulled to refresh. It inflates a horizontal or
 * vertical layout, pins its content to one edge and picks an image from the styled attributes.
 * Callers drive the pull through the final on* methods, and each one delegates to an abstract
 * hook. When the image is an AnimationDrawable, the frame animation is started or stopped instead,
 * and the progress, refreshing and completion hooks are skipped. The constructor ends on the reset
 * path, so a new indicator starts idle.
 */
package com.obsarel.weather.internal.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obsarel.weather.Layouts;
import com.obsarel.weather.Styleables;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.ui.pulltorefresh.PullToRefreshBase.Mode;
import com.obsarel.weather.internal.ui.pulltorefresh.PullToRefreshBase.Orientation;

public abstract class LoadingLayout extends FrameLayout {
  static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
  protected final ImageView imageView;
  protected FrameLayout container;
  protected final Mode mode;
  /**
   * Set only by setDrawable. It decides whether hooks or the frame animation run.
   */
  private boolean isAnimationDrawable;
  protected final Orientation orientation;
  protected final ArrowView arrowView;

  public LoadingLayout(Context context, Mode mode, Orientation orientation,
      TypedArray attrs) {
    super(context);
    this.mode = mode;
    this.orientation = orientation;
    switch (orientation) {
    case HORIZONTAL:
      LayoutInflater.from(context).inflate(
          Layouts.loadingHorizontal, this);
      break;
    default:
      LayoutInflater.from(context).inflate(
          Layouts.loadingVertical, this);
      break;
    }
    container = (FrameLayout) findViewById(ViewIds.loadingContent);
    imageView = (ImageView) container.findViewById(ViewIds.loadingImage);
    arrowView = (ArrowView) container.findViewById(ViewIds.arrow);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container
        .getLayoutParams();
    // PULL_FROM_END pins the content to the top or left, and every other mode to the bottom or
    // right, depending on orientation.
    switch (mode) {
    case PULL_FROM_END:
      lp.gravity = orientation == Orientation.VERTICAL ? Gravity.TOP
          : Gravity.LEFT;
      break;
    default:
      lp.gravity = orientation == Orientation.VERTICAL ? Gravity.BOTTOM
          : Gravity.RIGHT;
      break;
    }
    if (attrs.hasValue(Styleables.background)) {
      Drawable background = attrs.getDrawable(Styleables.background);
      if (background != null) {
        setBackgroundDrawable(background);
      }
    }
    // Precedence runs from the generic drawable to a mode-specific one, then its fallback, then
    // the default resource. Example: PULL_FROM_END with drawable and drawableEndFallback set but
    // no drawableEnd ends up with the fallback.
    Drawable imageDrawable = null;
    if (attrs.hasValue(Styleables.drawable)) {
      imageDrawable = attrs.getDrawable(Styleables.drawable);
    }
    switch (mode) {
    case PULL_FROM_END:
      if (attrs.hasValue(Styleables.drawableEnd)) {
        imageDrawable = attrs.getDrawable(Styleables.drawableEnd);
      } else if (attrs.hasValue(Styleables.drawableEndFallback)) {
        imageDrawable = attrs
            .getDrawable(Styleables.drawableEndFallback);
      }
      break;
    default:
      if (attrs.hasValue(Styleables.drawableStart)) {
        imageDrawable = attrs.getDrawable(Styleables.drawableStart);
      } else if (attrs
          .hasValue(Styleables.drawableStartFallback)) {
        imageDrawable = attrs
            .getDrawable(Styleables.drawableStartFallback);
      }
      break;
    }
    // Also reached when an attribute is present but resolves to a null drawable.
    if (imageDrawable == null) {
      imageDrawable = context.getResources()
          .getDrawable(getDefaultDrawableResId());
    }
    // Must run before onReset2 so isAnimationDrawable is already set when reset chooses between
    // stop and onPullComplete.
    setDrawable(imageDrawable);
    onReset2();
  }

  public final void setHeight(int height) {
    // Layout params must already exist, for example from being added to a parent.
    ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) getLayoutParams();
    lp.height = height;
    requestLayout();
  }

  public final void setWidth(int width) {
    ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) getLayoutParams();
    lp.width = width;
    requestLayout();
  }

  public final int getContentSize() {
    // measure(0, 0) passes UNSPECIFIED specs, so this returns the content's natural size whatever
    // size setHeight or setWidth imposed.
    container.measure(0, 0);
    switch (orientation) {
    case HORIZONTAL:
      return container.getMeasuredWidth();

    default:
      return container.getMeasuredHeight();
    }
  }

  public final void onPull(float scaleOfLayout) {
    // With an animated image, pull progress is ignored and the animation runs only through
    // onRefreshing.
    if (!isAnimationDrawable) {
      onPullProgress(scaleOfLayout);
    }
  }

  public final void onPullStart() {
    onReset();
  }

  public final void onRefreshing() {
    if (isAnimationDrawable) {
      ((AnimationDrawable) imageView.getDrawable()).start();
    } else {
      onRefreshingStart();
    }
  }

  public final void onRelease() {
    onReleaseToRefresh();
  }

  public final void onReset2() {
    imageView.setVisibility(VISIBLE);
    if (isAnimationDrawable) {
      ((AnimationDrawable) imageView.getDrawable()).stop();
    } else {
      onPullComplete();
    }
  }

  public final void setDrawable(Drawable imageDrawable) {
    imageView.setImageDrawable(imageDrawable);
    // Re-checked on every call, so swapping between a static and an animated drawable switches the
    // behaviour.
    isAnimationDrawable = imageDrawable instanceof AnimationDrawable;
  }

  protected abstract void onReset();

  protected abstract void onPullProgress(float scaleOfLayout);

  protected abstract void onRefreshingStart();

  protected abstract void onReleaseToRefresh();

  protected abstract void onPullComplete();

  protected abstract int getDefaultDrawableResId();
}
