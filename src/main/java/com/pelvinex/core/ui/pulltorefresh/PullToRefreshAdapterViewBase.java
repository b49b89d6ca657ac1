/*
 * Pull-to-refresh base for AbsListView subclasses that adds an empty view, load-more detection and
 * edge indicators to the generic pull logic. Each constructor installs this object as the list's
 * scroll listener. onScroll then records whether the end is reached and updates the indicators
 * before forwarding to the client listener. Header and footer IndicatorLayouts are created lazily
 * in the refreshable view's wrapper FrameLayout. They are shown or hidden from the refresh state
 * and from the first/last item checks, which also decide when a pull may start. Indicators are
 * only used when the styled attribute enables them and pull-to-refresh is on.
 */
package com.pelvinex.core.ui.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelvinex.core.ui.pulltorefresh.internal.EmptyViewHost;
import com.pelvinex.core.ui.pulltorefresh.internal.IndicatorLayout;
import com.cms.plugin.locker.R;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView>
  extends PullToRefreshBase<T>
  implements AbsListView.OnScrollListener
{
  /**
   * Recomputed on every scroll only while a load-more listener is set, and read when scrolling
   * goes idle.
   */
  private boolean isScrolledToEnd;
  private AbsListView.OnScrollListener scrollListener;
  private OnLoadMoreListener loadMoreListener;
  private View emptyView;
  private IndicatorLayout headerLayout;
  private IndicatorLayout footerLayout;
  private boolean loadingLayoutsEnabled;
  /**
   * Defaults to true, so onScrollChanged leaves the empty view's scroll untouched unless this is
   * cleared.
   */
  private boolean fixedEmptyView = true;
  
  // Copies the given params into FrameLayout params, keeping a LinearLayout gravity or centering otherwise.
  private static FrameLayout.LayoutParams convertLayoutParams(ViewGroup.LayoutParams paramLayoutParams)
  {
    // Null input gives null, and addEmptyView then adds the view without params.
    FrameLayout.LayoutParams localLayoutParams = null;
    if (paramLayoutParams != null)
    {
      localLayoutParams = new FrameLayout.LayoutParams(paramLayoutParams);
      if ((paramLayoutParams instanceof LinearLayout.LayoutParams)) {
        localLayoutParams.gravity = ((LinearLayout.LayoutParams)paramLayoutParams).gravity;
      } else {
        // 17 is Gravity.CENTER. Non-linear params have no gravity to copy.
        localLayoutParams.gravity = 17;
      }
    }
    return localLayoutParams;
  }
  
  public PullToRefreshAdapterViewBase(Context paramContext)
  {
    // Registering here replaces any earlier listener on the list. Client listeners are chained
    // through the scrollListener field instead.
    super(paramContext);
    ((AbsListView)this.refreshableView).setOnScrollListener(this);
  }
  
  public PullToRefreshAdapterViewBase(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    ((AbsListView)this.refreshableView).setOnScrollListener(this);
  }
  
  public PullToRefreshAdapterViewBase(Context paramContext, PullToRefreshBase.Mode paramMode)
  {
    super(paramContext, paramMode);
    ((AbsListView)this.refreshableView).setOnScrollListener(this);
  }
  
  public PullToRefreshAdapterViewBase(Context paramContext, PullToRefreshBase.Mode paramMode, PullToRefreshBase.AnimationStyle paramAnimationStyle)
  {
    super(paramContext, paramMode, paramAnimationStyle);
    ((AbsListView)this.refreshableView).setOnScrollListener(this);
  }
  
  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    if (this.loadMoreListener != null)
    {
      boolean bool = false;
      // An empty list (total 0) never counts as scrolled to the end.
      if (paramInt3 > 0)
      {
        int i = paramInt1 + paramInt2;
        // first + visible is the index just past the last visible row, so reaching the
        // second-to-last row is enough. For example, 20 items, first 8 and 11 visible gives 19 >=
        // 19, which is true.
        if (i >= paramInt3 - 1) {
          bool = true;
        }
      }
      this.isScrolledToEnd = bool;
    }
    if (shouldShowLoadingLayouts()) {
      updateIndicators();
    }
    if (this.scrollListener != null) {
      this.scrollListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
    }
  }
  
  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    // State 0 is SCROLL_STATE_IDLE, so load-more fires once per fling or drag that stops at the
    // end, not on every scroll frame.
    if ((paramInt == 0) && (this.loadMoreListener != null) && (this.isScrolledToEnd)) {
      this.loadMoreListener.onLoadMore();
    }
    if (this.scrollListener != null) {
      this.scrollListener.onScrollStateChanged(paramAbsListView, paramInt);
    }
  }
  
  public final void addEmptyView(View paramView)
  {
    FrameLayout localFrameLayout = getRefreshableViewWrapper();
    if (paramView != null)
    {
      // A clickable view consumes its touches, so taps on the empty view are not handled by views
      // beneath it.
      paramView.setClickable(true);
      ViewParent localViewParent = paramView.getParent();
      // A view can have only one parent, so it is detached before being added to the wrapper.
      if ((localViewParent != null) && ((localViewParent instanceof ViewGroup))) {
        ((ViewGroup)localViewParent).removeView(paramView);
      }
      FrameLayout.LayoutParams localLayoutParams = convertLayoutParams(paramView.getLayoutParams());
      if (localLayoutParams != null) {
        localFrameLayout.addView(paramView, localLayoutParams);
      } else {
        localFrameLayout.addView(paramView);
      }
    }
    // A null view is still passed on here, which clears the list's empty view.
    if ((this.refreshableView instanceof EmptyViewHost)) {
      ((EmptyViewHost)this.refreshableView).setEmptyView(paramView);
    } else {
      ((AbsListView)this.refreshableView).setEmptyView(paramView);
    }
    this.emptyView = paramView;
  }
  
  @Override
  protected void onRefreshStarted()
  {
    super.onRefreshStarted();
    if (shouldShowLoadingLayouts()) {
      // Only the indicator for the edge being pulled animates. Other modes do nothing.
      switch (getCurrentMode())
      {
      case PULL_FROM_START: 
        this.headerLayout.startAnimating();
        break;
      case PULL_FROM_END: 
        this.footerLayout.startAnimating();
        break;
      default:
        break;
      }
    }
  }
  
  @Override
  protected void onStateChanged(boolean paramBoolean)
  {
    super.onStateChanged(paramBoolean);
    if (shouldShowLoadingLayouts()) {
      updateIndicators();
    }
  }
  
  @Override
  protected void onRefreshFinished()
  {
    super.onRefreshFinished();
    if (shouldShowLoadingLayouts()) {
      switch (getCurrentMode())
      {
      case PULL_FROM_START: 
        this.headerLayout.stopAnimating();
        break;
      case PULL_FROM_END: 
        this.footerLayout.stopAnimating();
        break;
      default:
        break;
      }
    }
  }
  
  @Override
  protected void onReleased()
  {
    super.onReleased();
    if (shouldShowLoadingLayouts()) {
      updateIndicators();
    }
  }
  
  @Override
  protected void readStyledAttributes(TypedArray paramTypedArray)
  {
    // Attribute index 20 is read with a default that is the inverse of over-scroll being enabled.
    this.loadingLayoutsEnabled = paramTypedArray.getBoolean(20, !isOverScrollEnabled());
  }
  
  @Override
  protected boolean isReadyForPullStart()
  {
    // Both readiness checks report true for a missing or empty adapter, so an empty list can be
    // pulled either way.
    return isFirstItemVisible();
  }
  
  @Override
  protected boolean isReadyForPullEnd()
  {
    return isLastItemVisible();
  }
  
  @Override
  protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    if ((this.emptyView != null) && (!this.fixedEmptyView)) {
      // Moves the empty view's content by the negated scroll of this view. For example, a scroll
      // to y=40 scrolls it to y=-40.
      this.emptyView.scrollTo(-paramInt1, -paramInt2);
    }
  }
  
  @Override
  protected void onRefreshModeChanged()
  {
    super.onRefreshModeChanged();
    // Indicators are removed when disabled, so none remain after the mode turns them off.
    if (shouldShowLoadingLayouts()) {
      updateLoadingLayouts();
    } else {
      removeLoadingLayouts();
    }
  }
  
  /**
   * Idempotent: creates an indicator only when its mode flag is on and it does not exist, and
   * removes it only when the flag is off and it exists.
   */
  private void updateLoadingLayouts()
  {
    PullToRefreshBase.Mode localMode = getMode();
    FrameLayout localFrameLayout = getRefreshableViewWrapper();
    if ((localMode.showHeaderLoadingLayout()) && (this.headerLayout == null))
    {
      this.headerLayout = new IndicatorLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_START);
      // -2 is WRAP_CONTENT. The right margin comes from a dimension resource.
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
      localLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.bl);
      // 53 is Gravity.TOP | RIGHT, placing the header indicator in the top-right corner.
      localLayoutParams.gravity = 53;
      localFrameLayout.addView(this.headerLayout, localLayoutParams);
    }
    else if ((!localMode.showHeaderLoadingLayout()) && (this.headerLayout != null))
    {
      localFrameLayout.removeView(this.headerLayout);
      this.headerLayout = null;
    }
    if ((localMode.showFooterLoadingLayout()) && (this.footerLayout == null))
    {
      this.footerLayout = new IndicatorLayout(getContext(), PullToRefreshBase.Mode.PULL_FROM_END);
      FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
      localLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.bl);
      // 85 is Gravity.BOTTOM | RIGHT, placing the footer indicator in the bottom-right corner.
      localLayoutParams.gravity = 85;
      localFrameLayout.addView(this.footerLayout, localLayoutParams);
    }
    else if ((!localMode.showFooterLoadingLayout()) && (this.footerLayout != null))
    {
      localFrameLayout.removeView(this.footerLayout);
      this.footerLayout = null;
    }
  }
  
  private boolean shouldShowLoadingLayouts()
  {
    return (this.loadingLayoutsEnabled) && (isPullToRefreshEnabled());
  }
  
  private boolean isFirstItemVisible()
  {
    Adapter localAdapter = ((AbsListView)this.refreshableView).getAdapter();
    if ((localAdapter == null) || (localAdapter.isEmpty()))
    {
      return true;
    }
    int i = ((AbsListView)this.refreshableView).getFirstVisiblePosition();
    // Accepts first position 0 or 1, then requires the first child's top to be at or below the
    // list's own top value. Any later position, or no child, gives false.
    if (i <= 1)
    {
      View localView = ((AbsListView)this.refreshableView).getChildAt(0);
      if (localView != null) {
        return localView.getTop() >= ((AbsListView)this.refreshableView).getTop();
      }
    }
    return false;
  }
  
  private boolean isLastItemVisible()
  {
    Adapter localAdapter = ((AbsListView)this.refreshableView).getAdapter();
    if ((localAdapter == null) || (localAdapter.isEmpty()))
    {
      return true;
    }
    // Example: 20 items give i = 19, so a last visible position of 18 or 19 passes the next check.
    int i = ((AbsListView)this.refreshableView).getCount() - 1;
    int j = ((AbsListView)this.refreshableView).getLastVisiblePosition();
    if (j >= i - 1)
    {
      // getChildAt indexes from the first visible row, so last minus first selects the child
      // showing the last visible position.
      int k = j - ((AbsListView)this.refreshableView).getFirstVisiblePosition();
      View localView = ((AbsListView)this.refreshableView).getChildAt(k);
      if (localView != null) {
        return localView.getBottom() <= ((AbsListView)this.refreshableView).getBottom();
      }
    }
    return false;
  }
  
  private void removeLoadingLayouts()
  {
    if (this.headerLayout != null)
    {
      getRefreshableViewWrapper().removeView(this.headerLayout);
      this.headerLayout = null;
    }
    if (this.footerLayout != null)
    {
      getRefreshableViewWrapper().removeView(this.footerLayout);
      this.footerLayout = null;
    }
  }
  
  /**
   * Each indicator is visible only while not refreshing and its edge is ready for a pull. The
   * isVisible checks avoid repeating show or hide calls on every scroll.
   */
  private void updateIndicators()
  {
    if (this.headerLayout != null)
    {
      if ((!isRefreshing()) && (isReadyForPullStart()))
      {
        if (!this.headerLayout.isVisible()) {
          this.headerLayout.show();
        }
      }
      else if (this.headerLayout.isVisible()) {
        this.headerLayout.hide();
      }
    }
    if (this.footerLayout != null)
    {
    	 if ((!isRefreshing()) && (isReadyForPullEnd()))
    	 {
         if (!this.footerLayout.isVisible()) {
           this.footerLayout.show();
         }
       }
       else if (this.footerLayout.isVisible()) {
         this.footerLayout.hide();
       }
    }
  }
}
