package com.obsarel.weather.internal.ui;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;

/**
 * Base for cards. It creates its view once, posts refreshes onto that view, and tracks where the
 * view sits inside the parent ScrollView.
 */
public abstract class BaseCardView implements WeatherCard {
    /**
     * Starts at 2. updatePosition sets it to 3 while the view is gone, or to 1 once it is seen.
     * After it reaches 1 it never changes and positions stop being updated.
     */
    public byte state = 2;
    public boolean scrolledDown = false;
    public ViewGroup cardView = null;
    protected boolean refreshing = false;
    private final Runnable refreshRunnable = new CardRefresher(this);
    private LinearLayoutForListView listView = null;
    private ScrollView parentScroll;
    private Rect cardRect = new Rect();
    private Rect scrollRect = new Rect();
    protected int position = -1;

    public void setListView(LinearLayoutForListView listView) {
        this.listView = listView;
    }

    /**
     * The view is created once and returned on every later call, so convertView matters only on
     * the first call. A non-ViewGroup result throws ClassCastException.
     */
    @Override
    public final View getView(LayoutInflater inflater, View convertView) {
        if (cardView != null) {
            return cardView;
        }
        View actual = onCreateView(inflater, convertView);
        if (actual != null) {
            this.cardView = (ViewGroup) actual;
            if (cardView != null) {
                onViewCreated(cardView);
            }
        }
        return this.cardView;
    }

    protected abstract View onCreateView(LayoutInflater inflater,
            View convertView);

    protected void onViewCreated(View view) {
    }

    @Override
    public final View getCardView() {
        return this.cardView;
    }

    @Override
    public void onStateChanged(int scrollState) {
        // Only raises the flag. clearRefreshing lowers it.
        if (!refreshing) {
            this.refreshing = true;
        }
    }

    @Override
    public final void refresh() {
        // Nothing is posted before the view exists. Removing first leaves at most one onRefresh
        // pending on the view's queue.
        View v = getCardView();
        if (v != null) {
            v.removeCallbacks(refreshRunnable);
            v.post(refreshRunnable);
        }
    }

    protected void onRefresh() {
    }

    @Override
    public void clearRefreshing() {
        if (refreshing) {
            refreshing = false;
        }
    }

    // The default implementation is no-op
    @Override
    public void onDestroy() {
    }

    // The default implementation is no-op
    @Override
    public void onChildLayout(View parent, int l, int t, int r, int b, int oldl,
            int oldt, int oldr, int oldb) {
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t,
            int oldl, int oldt) {
        // At the top (t == 0), position and scrolledDown stay unchanged.
        if ((t == 0) || (this.cardView == null)) {
            return;
        }
        if (t > 0) {
            this.scrolledDown = true;
        }
        updatePosition();
    }

    protected final void setVisibilityState(int visibility) {
        if (cardView == null) {
            return;
        }
        // A layout pass is requested only on a real visibility change.
        if (cardView.getVisibility() != visibility) {
            cardView.setVisibility(visibility);
            if (listView != null) {
                listView.scheduleLayoutPass();
            }
        }
    }

    protected boolean shouldUpdatePosition() {
        return state != 1;
    }

    /**
     * Locates the card relative to the visible area of the parent scroll view
     * and sets {@link #position} to one of the following values:
     * <ul>
     * <li>0: the top is above the visible area, the bottom inside it</li>
     * <li>1: the card is fully inside the visible area</li>
     * <li>2: the top is inside the visible area, the bottom below it</li>
     * <li>3: the card is entirely above the visible area</li>
     * <li>4: the card is entirely below the visible area</li>
     * <li>5: the card covers the whole visible area</li>
     * </ul>
     * 
     * Unless {@link #state} is already 1, it becomes 3 when the card is gone,
     * or 1 once the card has a height and is at least partly visible.
     */
    public void updatePosition() {
        // Requires setListView to have been called, and the list view's parent to be a ScrollView.
        // Otherwise the cast throws.
        if (this.parentScroll == null) {
            this.parentScroll = (ScrollView) listView.getParent();
        }
        if ((this.cardView != null) && (this.parentScroll != null)) {
            if (shouldUpdatePosition()) {
                // card location in scrollview
                this.cardView.getDrawingRect(cardRect);
                // Moves the card rect into the scroll view's coordinates. The scroll view's
                // drawing rect includes its scroll offset, so both rects compare in the same
                // space.
                this.parentScroll.offsetDescendantRectToMyCoords(cardView,
                        cardRect);
                this.parentScroll.getDrawingRect(scrollRect);

                if (cardRect.top < scrollRect.top) {
                    if (cardRect.bottom <= scrollRect.top) {
                        this.position = 3;
                    } else if ((cardRect.bottom > scrollRect.top)
                            && (cardRect.bottom <= scrollRect.bottom)) {
                        this.position = 0;
                    } else if (cardRect.bottom > scrollRect.bottom) {
                        this.position = 5;
                    }
                } else if ((cardRect.top >= scrollRect.top)
                        && (cardRect.top < scrollRect.bottom)) {
                    if (cardRect.bottom <= scrollRect.bottom) {
                        this.position = 1;
                    } else if (cardRect.bottom > scrollRect.bottom) {
                        this.position = 2;
                    }
                } else if (cardRect.top >= scrollRect.bottom) {
                    this.position = 4;
                }
            }

            // Uses the last computed position, which still holds -1 if none was ever found.
            if (state != 1) {
                if (cardView.getVisibility() == View.GONE) {
                    state = 3;
                } else if ((cardView.getHeight() != 0)
                        && ((this.position == 1)
                                || (this.position == 0)
                                || (this.position == 2) || (this.position == 5))) {
                    state = 1;
                }
            }
        }
    }
}
