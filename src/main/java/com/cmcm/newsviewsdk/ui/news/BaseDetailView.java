/*
 * A base detail page that listens on the shared EventBus only while it is attached to a window,
 * and hands each incoming NewsEvent through a main-looper handler to the overridable onEvent.
 * Callers supply content through setData, which checks that the DetailData, its news and its
 * scenario are all non-null before onDataLoaded runs. Subclasses report progress back to the
 * hosting DetailCallback through notifyTitle and notifyDetailChanged. Those calls do nothing while
 * no listener is set.
 */
package com.cmcm.newsviewsdk.ui.news;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cmcm.onews.event.EventBus;
import com.cmcm.onews.event.EventListener;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

import java.lang.ref.WeakReference;

public class BaseDetailView extends FrameLayout implements EventListener {
    protected DetailCallback listener;
    protected Handler handler;

    public void setListener(DetailCallback listener) {
        this.listener = listener;
    }

    protected ONewsScenario scenario;
    protected ONews news;
    protected String contentId;
    protected DetailData detailData;

    public BaseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    private void initHandler() {
        // The handler keeps only a weak reference to the view, so messages still queued do not
        // keep a discarded view reachable.
        handler = new SafeHandler(this);
    }

    /**
     * Returning false tells the container that back was not handled, and the container then
     * removes and destroys this view. Override it to keep the view open.
     */
    public boolean consumeBackPress() {
        return false;
    }

    protected void onEvent(NewsEvent newsEvent) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, so events are received only while the view is on
        // screen, and detaching unregisters it again.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onNewsEvent(NewsEvent newsEvent) {
        // message 1 hands the event over to the main thread
        handler.obtainMessage(1, newsEvent).sendToTarget();
    }

    static class SafeHandler extends Handler {
        WeakReference<BaseDetailView> viewRef;

        SafeHandler(BaseDetailView view) {
            // The main looper is fixed here, whatever thread builds the view.
            super(Looper.getMainLooper());
            viewRef = new WeakReference<BaseDetailView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseDetailView view = viewRef.get();
            // Events that arrive after the view has been garbage-collected are dropped silently.
            if (null == view) {
                return;
            }
            switch (msg.what) {
                case 1:
                    view.onEvent((NewsEvent) msg.obj);
                    break;
            }
        }
    }

    /**
     * Each step checks before the next one: data, then news, then scenario. onDataLoaded runs only
     * when all three are present, and a failure throws before any subclass loading starts.
     */
    public void setData(DetailData data) {
        if (data == null) {
            throw new NullPointerException("DetailData can not be null");
        }

        detailData = data;
        news = detailData.news;
        if (news == null) {
            throw new NullPointerException("news can not be null");
        }

        contentId = news.contentid();
        scenario = detailData.scenario;
        if (scenario == null) {
            throw new NullPointerException("scenario can not be null");
        }

        onDataLoaded();
    }

    protected void onDataLoaded() {
    }

    protected final void notifyTitle(BaseDetailView newsDetailView, String title) {
        if (listener != null) {
            listener.onTitleChanged(title);
        }
    }

    protected final void notifyDetailChanged(BaseDetailView newsDetailView) {
        if (listener != null) {
            listener.onDetailChanged(newsDetailView);
        }
    }

}
