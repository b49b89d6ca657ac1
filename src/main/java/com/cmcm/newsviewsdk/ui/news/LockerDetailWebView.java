/*
 * A ScrollView that stacks a WebView article, an ad container and a related-news section, the
 * code's command area. It measures reading progress from its own scroll changes. Each scroll
 * computes the pixel heights of the three parts and fires ScrollCallback events, some on every
 * change and some latched once per entry into a zone. It records the furthest point shown and the
 * maximum scroll offset. It also splits wall-clock time between the news and command areas, and
 * the stay-time getters return that time and then reset it. The child views are looked up only in
 * initViews, which is called only from newInstance.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cmcm.newsviewsdk.IdRes;
import com.cmcm.newsviewsdk.LayoutRes;
import com.cmcm.newsviewsdk.StyleRes;

// For Native Detail Layout :ScrollView + [Webview + Ad + Relative News Sets]
public class LockerDetailWebView extends ScrollView {
    /**
     * These flags show which area's timer is running. Both start false, and the first scroll event
     * sets one of them.
     */
    private boolean newsAreaActive;
    private boolean commandAreaActive;
    private WebView webView = null;
    private ViewGroup adContainer = null;
    private ViewGroup relatedNewsRootLayout = null;
    private LinearLayout relatedNewsContainer = null;
    /**
     * Bottom edge of the viewport in content pixels, capped at the article height. It measures how
     * much of the article has been seen.
     */
    private float newsHasShowHeight = 0.0F;
    private float commandHasShowHeight = 0.0F;
    private long commandStartTime = 0L;
    private long commandEndTime = 0L;
    private long newsStartTime = 0L;
    private long newsEndTime = 0L;
    private long commandAreaStayTime = 0L;
    private long newsAreaStayTime = 0L;
    private boolean nearNewsEnd = false;
    private boolean nearCommandEnd = false;
    private ScrollCallback scrollCallback;
    /**
     * The largest scrollY seen since the last resetMaxScroll. getMaxScrollRadio uses it.
     */
    private int maxScrollY;
    private float touchDownY = 0;

    public LockerDetailWebView(Context context) {
        super(context, null, StyleRes.detail_scroll_style);
    }

    public LockerDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LockerDetailWebView newInstance(Context context) {
        LockerDetailWebView view = (LockerDetailWebView) LayoutInflater.from(context).inflate(LayoutRes.locker_detail_web_view, null);
        view.initViews();
        return view;
    }

    private void initViews() {
        if (webView == null) {
            webView = (WebView) findViewById(IdRes.web_view);
        }
        if (adContainer == null) {
            adContainer = (ViewGroup) findViewById(IdRes.ad_container);
        }
        if (relatedNewsRootLayout == null) {
            this.relatedNewsRootLayout = (ViewGroup) findViewById(IdRes.related_news_root);
        }
        // The related-news section starts hidden, so its height stays 0 and adds nothing to
        // contentHeight until another part of the code shows it.
        relatedNewsRootLayout.setVisibility(GONE);
        if (relatedNewsContainer == null) {
            relatedNewsContainer = (LinearLayout) this.findViewById(IdRes.related_news_container);
        }

        // Timing of the news area starts when the view is created, before any scroll.
        this.newsStartTime = System.currentTimeMillis();
    }

    public WebView getWebView() {
        return webView;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public ViewGroup getRelatedNewsRootLayout() {
        return relatedNewsRootLayout;
    }

    public LinearLayout getRelatedNewsContainer() {
        return relatedNewsContainer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A negative dy means the finger moved up, which drags toward later content.
                float dy = event.getY() - touchDownY;
                if (dy < 0 && scrollCallback != null) {
                    scrollCallback.onTouchUp();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Any non-zero offset reports scrolling down, and only a return to the very top reports
        // scrolling up. Both fire on every scroll change, not only when the state changes.
        if (y != 0) {
            if (scrollCallback != null) {
                scrollCallback.onScrollDown();
            }
        } else if (y == 0) {
            if (scrollCallback != null) {
                scrollCallback.onScrollUp();
            }
        }
        // Scales the WebView content height into view pixels. For example, 2000 × 1.5 gives 3000.
        int webViewContentHeight = (int) Math.floor(webView.getContentHeight() * webView.getScale());

        int adHeight = null == adContainer ? 0 : adContainer.getHeight();
        int contentHeight = adHeight > 0 ? webViewContentHeight + adHeight : webViewContentHeight;

        int commandHeight = null == relatedNewsRootLayout ? 0 : relatedNewsRootLayout.getHeight();
        if (commandHeight > 0) {
            contentHeight += commandHeight;
        }

        // Content coordinate of the viewport's bottom edge.
        int contentShowHeight = y + this.getHeight();
        //Get News Area Has shown height
        if (contentShowHeight > newsHasShowHeight) {
            newsHasShowHeight = contentShowHeight;
        }
        if (newsHasShowHeight >= webViewContentHeight) {
            newsHasShowHeight = webViewContentHeight;
        }

        int currentScrollY = getScrollY();
        maxScrollY = Math.max(currentScrollY, maxScrollY);

        // Allows 1 px of slack. With contentHeight 4000 and height 1000, any scrollY from 2999 to
        // 3001 fires, and it fires again on each scroll change inside that band.
        if(Math.abs(contentHeight - currentScrollY - getHeight()) <= 1) {
            if(scrollCallback != null) {
                scrollCallback.onReachBottom();
            }
        }

        //is we close to newsArea end
        if ((webViewContentHeight - currentScrollY) < getHeight()) {
            if (!nearNewsEnd) {
                nearNewsEnd = true;
                if (scrollCallback != null) {
                    scrollCallback.onNewsAreaEnd();
                }
            }
        } else {
            nearNewsEnd = false;
        }

        // Latches when scrollY passes the article plus the ad minus half a viewport. For example,
        // 3000 + 200 − 500 = 2700, so a scrollY of 2701 fires it.
        if ((webViewContentHeight + adHeight - (getHeight() / 2)) < currentScrollY) {
            if (!nearCommandEnd) {
                nearCommandEnd = true;
                if (scrollCallback != null) {
                    scrollCallback.onCommandAreaEnd();
                }
            }
        } else {
            nearCommandEnd = false;
        }

        // How far the viewport's bottom reaches past the article and the ad into the related
        // section. It is negative while the viewport is still above that section.
        float showHeightExceptNews = contentShowHeight - (webViewContentHeight + adHeight);

        if (showHeightExceptNews > commandHasShowHeight) {
            commandHasShowHeight = showHeightExceptNews;
        }
        // Limits the shown command height to the section's real height.
        if (showHeightExceptNews > commandHeight) {
            commandHasShowHeight = commandHeight;
        }

        //Local Time
        // Calculate Command Area Time
        if ((showHeightExceptNews / getHeight()) < 0.5) {
            // pause command area timer
            if (!newsAreaActive) {
                if (this.commandAreaActive) {
                    // Switching back to news adds the elapsed command interval and starts a new
                    // news interval.
                    this.newsStartTime = System.currentTimeMillis();
                    commandEndTime = System.currentTimeMillis();
                    commandAreaStayTime += (commandEndTime - commandStartTime);
                    commandAreaActive = false;
                }
                newsAreaActive = true;
            }
        } else {
            // resume command area timer
            if (newsAreaActive) {
                // Switching to command closes the open news interval only if the command timer was
                // not already running.
                commandStartTime = System.currentTimeMillis();
                // pause news timer
                if (!commandAreaActive) {
                    newsEndTime = System.currentTimeMillis();
                    newsAreaStayTime += (newsEndTime - newsStartTime);
                    commandAreaActive = true;
                }
                newsAreaActive = false;
            }
        }
    }

    /**
     * Includes any interval still running, then sets the total to zero and restarts the clock.
     * Successive calls therefore return separate slices of time.
     */
    public long getCommandAreaStayTime() {
        if (commandAreaActive) {
            commandEndTime = System.currentTimeMillis();
            commandAreaStayTime += (commandEndTime - commandStartTime);
        }
        long currentCommandAreaStayTime = commandAreaStayTime;
        this.commandAreaStayTime = 0L;
        this.commandStartTime = System.currentTimeMillis();
        return currentCommandAreaStayTime;
    }

    public long getNewsAreaStayTime() {
        // The news interval is open exactly when the command timer is not running.
        if (commandAreaActive == false) {
            newsEndTime = System.currentTimeMillis();
            newsAreaStayTime += (newsEndTime - newsStartTime);
        }
        long currentStayTimeNewsArea = newsAreaStayTime;
        this.newsAreaStayTime = 0L;
        this.newsStartTime = System.currentTimeMillis();
        return currentStayTimeNewsArea;
    }

    public ScrollCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    /*
     * Set the callback to be invoked when the scroll state of a ScrollView
     * has changed.
     *
     * @param onScrollChangedCallback The callback to be invoked.
     */
    public void setOnScrollChangedCallback(ScrollCallback onScrollChangedCallback) {
        this.scrollCallback = onScrollChangedCallback;
    }

    /*
    Get max Scroll percentage of webview
     */
    public float getMaxScrollRadio() {
        // Ratio of the viewport's bottom at maximum scroll to the article height. Because the ad
        // and related content sit below the article, it can be above 1. It returns 0 while the
        // WebView has no content height. For example, (2000 + 1000) / 3000 gives 1.0.
        float scale = webView.getContentHeight() * webView.getScale();
        return scale > 0 ? ((float) (maxScrollY + getHeight()) / scale) : 0;
    }

    public void resetMaxScroll() {
        maxScrollY = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Outside full-text mode, every layout sets the shown height to the view height, replacing
        // any larger value reached by scrolling.
        if(!NativeDetailView.fullTextMode) {
            newsHasShowHeight = getHeight();
        }
    }

    public float getWebViewContentHeight() {
        return (float) Math.floor(webView.getContentHeight() * webView.getScale());
    }

    public float getCommandHeight() {
        return relatedNewsRootLayout.getHeight();
    }

    public float getNewsHasShowHeight() {
        return newsHasShowHeight;
    }

    public float getCommandHasShowHeight() {
        return commandHasShowHeight;
    }
}
