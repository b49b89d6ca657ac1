/*
 * Hosts at most one guide, held in callback, inside a frame layout and passes resume and pause
 * through to it. release and dismiss tear the guide down in the same order: cancel a pending hide,
 * detach, remove its views, destroy, then drop the reference; release also pauses it first and
 * tells guideHost the guide is no longer shown. onIntent does not hide at once but posts
 * hideRunnable 150 ms later, which is why both teardown paths remove that runnable. The guide-card
 * flag in ServiceConfigManager is written on hide and dismiss and is only ever set true for an
 * OpenMessageNotifyGuide.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.ui.cover.CoverTaskScheduler;
import com.pelvinex.core.ui.cover.guide.BaseGuide;
import com.pelvinex.core.ui.cover.guide.CoverHost;
import com.pelvinex.core.ui.cover.widget.dialog.guide.OpenMessageNotifyGuide;
import com.pelvinex.sdk.application.LockerDataManager;

public class GuideManagerWidget extends FrameLayout implements CoverHost, Positionable,
        Hostable {

    int mode;
    BaseGuide callback;
    GuideHost guideHost;
    /**
     * Lowered by one on each dismiss but never below zero.
     */
    int cardCount;
    
    public GuideManagerWidget(Context context) {
        super(context);
    }

    public GuideManagerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideManagerWidget(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void hide() {
        setCardShown(false);
        setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // INVISIBLE counts as not showing, the same as GONE.
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void onIntent(Intent intent) {
    	// The delay lets the intent's other handling run first; a release or dismiss inside those
    	// 150 ms cancels it.
    	postDelayed(hideRunnable, 150);
    }
    
    private Runnable hideRunnable = new hideTask(this);
    
    /**
     * Any guide other than OpenMessageNotifyGuide, or no guide, stores false whatever show says;
     * for example hide on an OpenMessageNotifyGuide still stores false because hide passes false.
     */
    private void setCardShown(boolean show) {
        if(callback != null && callback instanceof OpenMessageNotifyGuide) {
            ServiceConfigManager. 
            getInstanse(LockerDataManager.getInstance().getContext()).setGuideCardShowFlag(show);
        } else {
        	ServiceConfigManager. 
            getInstanse(LockerDataManager.getInstance().getContext()).setGuideCardShowFlag(false);
        }
    }
    
    /**
     * A view can have only one parent, so it is taken out of its current group first; addView
     * would throw otherwise.
     */
    private void attachView(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(view);
        }
        
        addView(view);
    }

    @Override
    public void release() {
        // The host is told first, even when no guide is attached.
        notifyState(false, false);
        if (callback != null) {
            // The guide is paused before detach and destroy so it stops its work while its views
            // are still attached.
            callback.pause();
            removeCallbacks(hideRunnable);
            callback.detach();
            removeAllViews();
            callback.destroy();
            callback = null;
        }
    }

    @Override
    public void resume() {
        if(callback != null) {
            callback.resume();
        }
    }

    @Override
    public void showGuide(int mode, Runnable runnable) {
        // Scheduling goes through the shared CoverTaskScheduler with the given mode; this widget
        // adds nothing of its own.
        CoverTaskScheduler.getInstance().schedule(mode, runnable, true, false);
    }

    @Override
    public Context getHostContext() {
        return getContext();
    }

    @Override
    public View getHostView() {
        return this;
    }

    @Override
    public int getPriority() {
        // Fixed priority of 20 reported to whoever orders hosts.
        return 20;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    private void notifyState(boolean shown, boolean animate) {
        if (guideHost != null) {
            guideHost.onGuideStateChanged(this, shown, animate);
        }
    }

    @Override
    public void pause() {
        if(callback != null) {
            callback.pause();
        }
    }

    @Override
    public void dismiss(int guideType) {
        // The flag is cleared even when no guide is attached.
        setCardShown(false);
        if (callback != null) {
            removeCallbacks(hideRunnable);
            callback.detach();
            removeAllViews();
            callback.destroy();
            callback = null;
        } 
		if(cardCount > 0) {
            --cardCount;
        }
    }
}
