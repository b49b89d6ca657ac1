package com.pelvinex.core.ui.cover;

import android.content.Context;
import android.view.View;

import com.pelvinex.core.ui.cover.host.CoverHost;
import com.pelvinex.core.ui.cover.widget.CoverWidget;
import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cover's guide cards and shows the one that wants to show with the highest priority
 * while a widget area is attached (setCallback). It is the host the guides work through.
 */
public class GuideManager implements CoverHost {
    private static final GuideManager INSTANCE = new GuideManager();

    private final List<CoverWidget> guides = new ArrayList<CoverWidget>();
    private GuideCallback callback;
    private CoverWidget currentGuide;
    private View currentView;

    private GuideManager() {
    }

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the current guide card off the cover.
     */
    public static void dismiss() {
        INSTANCE.hideCurrent();
    }

    /**
     * Guides of the same class are kept once.
     */
    public synchronized void addGuide(CoverWidget guide) {
        for (CoverWidget known : guides) {
            if (known.getClass() == guide.getClass()) {
                return;
            }
        }
        guide.attach(this);
        guides.add(guide);
    }

    public synchronized List<CoverWidget> getGuides() {
        return new ArrayList<CoverWidget>(guides);
    }

    /**
     * Attaching a widget area shows the best guide in it; null takes the guide away.
     */
    public void setCallback(GuideCallback callback) {
        hideCurrent();
        synchronized (this) {
            this.callback = callback;
        }
        if (callback != null) {
            showBest();
        }
    }

    public synchronized CoverWidget getCurrentGuide() {
        return currentGuide;
    }

    private void showBest() {
        CoverWidget best = null;
        GuideCallback target;
        synchronized (this) {
            target = callback;
            for (CoverWidget guide : guides) {
                if (guide.shouldShow() && (best == null || guide.getPriority() > best.getPriority())) {
                    best = guide;
                }
            }
        }
        if (best == null || target == null) {
            return;
        }
        View view = best.createView();
        if (view == null) {
            return;
        }
        synchronized (this) {
            currentGuide = best;
            currentView = view;
        }
        target.showGuide(best, view);
        best.show();
    }

    void hideCurrent() {
        CoverWidget guide;
        View view;
        GuideCallback target;
        synchronized (this) {
            guide = currentGuide;
            view = currentView;
            target = callback;
            currentGuide = null;
            currentView = null;
        }
        if (guide != null) {
            guide.hide();
            if (target != null) {
                target.hideGuide(guide, view);
            }
        }
    }

    @Override
    public Context getContext() {
        return LockerPlatformManager.getInstance().getApplicationContext();
    }

    @Override
    public synchronized View getContainer() {
        return callback != null ? callback.getGuideContainer() : null;
    }

    /**
     * The guide's action leaves the cover.
     */
    @Override
    public void close() {
        hideCurrent();
        CoverTaskScheduler.getInstance().schedule(2, null);
    }

    @Override
    public void post(int action, Runnable task) {
        hideCurrent();
        CoverTaskScheduler.getInstance().schedule(action, task, true, false);
    }
}
