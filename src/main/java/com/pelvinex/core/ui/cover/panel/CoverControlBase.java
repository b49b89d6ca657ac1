package com.pelvinex.core.ui.cover.panel;

import android.content.Intent;
import android.view.View;

import com.pelvinex.core.ui.cover.widget.Positionable;
import com.pelvinex.core.ui.cover.widget.ScrollableView;

/**
 * Base of the cover's page control. It receives the cover's life events as a Positionable: every
 * intent is applied, and the first launch intent of each cover then loads the pages (onLazyLoad,
 * true only the first time, when the pages are still to be built), so the load sees that cover's
 * launch; show, hide and dismiss map to onResume, onPause and onDismiss.
 */
public abstract class CoverControlBase implements Positionable {
    private boolean firstShow = true;
    private boolean lazyLoaded;
    private boolean coverLoaded;
    private int pendingPage = -1;
    private SlideOffsetListener slideListener;

    public abstract ScrollableView getScrollView();

    public abstract void onLazyLoad(boolean isDestroyBySystemKill);

    protected abstract void applyIntent(Intent intent);

    public abstract void onDismiss(int reason);

    protected void onPause() {
    }

    protected void onResume() {
    }

    @Override
    public void setIntent(Intent intent) {
        boolean load = !coverLoaded;
        coverLoaded = true;
        applyIntent(intent);
        if (load) {
            onLazyLoad(!lazyLoaded);
            lazyLoaded = true;
        }
    }

    @Override
    public void refresh() {
        onResume();
    }

    @Override
    public void pause() {
        onPause();
    }

    @Override
    public void dismiss(int type) {
        pendingPage = -1;
        coverLoaded = false;
        onDismiss(type);
    }

    public void show() {
        getScrollView().setVisibility(View.VISIBLE);
    }

    public void hide() {
        getScrollView().setVisibility(View.INVISIBLE);
    }

    public void setSlideListener(SlideOffsetListener listener) {
        slideListener = listener;
    }

    /**
     * Passes the pages' slide offset on to the layout's listener.
     */
    public void dispatchSlideOffset(float offset) {
        if (slideListener != null) {
            slideListener.onSlideOffset(offset);
        }
    }

    /**
     * Scrolls the pages to page.
     */
    public void scrollToPage(int page) {
        getScrollView().scrollToPageSmooth(page);
    }

    public void setFirstShow(boolean firstShow) {
        this.firstShow = firstShow;
    }

    public boolean isFirstShow() {
        return firstShow;
    }

    public boolean isLazyLoaded() {
        return lazyLoaded;
    }

    /**
     * The view that takes the cover's page touches.
     */
    public View getPageView() {
        return getScrollView();
    }

    /**
     * The page shown now.
     */
    public View getCurrentView() {
        ScrollableView scrollView = getScrollView();
        View page = scrollView.getChildAt(scrollView.getCurrentPage());
        return page != null ? page : scrollView;
    }

    /**
     * A page the cover should move to once the current switch is done.
     */
    public void setPendingPage(int page) {
        pendingPage = page;
    }

    public boolean hasPendingPage() {
        return pendingPage >= 0;
    }

    /**
     * Forgets the page that was waiting; the cover is back on its home page.
     */
    public void resetPage() {
        pendingPage = -1;
    }
}
