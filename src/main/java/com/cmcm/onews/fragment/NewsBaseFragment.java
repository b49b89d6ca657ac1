/*
 * Base support-library fragment that reads an ONewsScenario from its arguments, drives a ReadTimer
 * from lifecycle and visibility callbacks, and routes NewsEvent objects to handle methods that
 * subclasses can override and that only log here. newInstance has to be applied before onCreate
 * runs; otherwise scenario stays null. The timer starts when the fragment resumes while marked
 * visible, or when the visibility hint turns true, and stops on pause or when the hint turns
 * false. onEventInUiThread drops every event once the host activity is gone or finishing.
 */
package com.cmcm.onews.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.cmcm.onews.event.BookmarkRemoveEvent;
import com.cmcm.onews.event.ClearOfflineEvent;
import com.cmcm.onews.event.ImageConfigEvent;
import com.cmcm.onews.event.NewsAdClickEvent;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.event.NewsReadEvent;
import com.cmcm.onews.event.NightModeChangedEvent;
import com.cmcm.onews.event.OfflineEvent;
import com.cmcm.onews.event.TranslateEvent;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.LogUtil;
import com.cmcm.onews.util.ReadTimer;
import com.cmcm.onews.util.ScenarioFormatter;

import java.lang.reflect.Field;

/**
 * 事件处理机制
 */
public class NewsBaseFragment extends Fragment {
    protected int type;
    protected String channelName;
    /**
     * These flags are volatile. In this class viewReady is only ever reset to false, never set to
     * true.
     */
    protected volatile boolean resumed = false;
    protected volatile boolean viewReady = false;
    protected volatile boolean userVisible = false;
    protected String pageId = null;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment.
     */
    protected Handler handler = new Handler();
    protected ReadTimer readTimer = new ReadTimer();
    /**
     * Seconds since the epoch, taken in onCreate; it stays 0 until then.
     */
    protected long createTime = 0;
    protected ONewsScenario scenario;

    /**
     * Replaces any existing arguments with a bundle holding only the scenario, and returns the
     * same instance it was given, so calls can be chained.
     */
    public static NewsBaseFragment newInstance(NewsBaseFragment fragment,
            ONewsScenario scenario) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(":scenario", scenario);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key must match the one written by newInstance, or scenario stays null.
            scenario = (ONewsScenario) bundle.getParcelable(":scenario");
        }
        createTime = System.currentTimeMillis() / 1000;
    }

    public boolean isFinishing() {
        Activity activity = getActivity();
        // A null activity, as before attach or after detach, counts as finishing, so callers skip
        // their work.
        return activity == null ? true : activity.isFinishing();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (LogUtil.enabled) {
            LogUtil.log("NewsListFragment onDetach");
        }
        try {
            // The private field is located by name through reflection. Any exception, such as
            // NoSuchFieldException, is printed and ignored, so detaching still completes.
            Field fieldmChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            fieldmChildFragmentManager.setAccessible(true);
            fieldmChildFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LogUtil.enabled) {
            LogUtil.log("NewsListFragment onResume page:"
                    + ScenarioFormatter.format("", scenario));
        }
        // userVisible starts false and is cleared in onDestroyView, so resuming starts the timer
        // only after a later hint reports the fragment visible.
        if (userVisible) {
            readTimer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is both paused and stopped, in that order, on every pause.
        readTimer.pause();
        if (LogUtil.enabled) {
            LogUtil.log("NewsListFragment onPause page:"
                    + ScenarioFormatter.format("", scenario));
        }
        readTimer.stop();
    }

    public void onPageVisibilityChanged(boolean visible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (LogUtil.enabled) {
            LogUtil.log("setUserVisibleHint " + isVisibleToUser);
        }
        // The hint can arrive before the fragment is resumed, and the timer starts here without
        // checking resumed.
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            readTimer.start();
        } else {
            readTimer.stop();
        }
    }

    public void onPageExit() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (LogUtil.enabled) {
            LogUtil.log("NewsBaseFragment onDestroyView");
        }
        viewReady = false;
        // After the view is rebuilt, onResume will not restart the timer until the hint is set to
        // visible again.
        userVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (LogUtil.enabled) {
            LogUtil.log("NewsListFragment onDestroy");
        }
    }

    public void onEventInUiThread(final NewsEvent event) {
        if (LogUtil.enabled) {
            LogUtil.log("onEventInUiThread ");
        }
        // This check runs before dispatch, so handlers never see events while the activity is
        // absent or finishing.
        if (isFinishing()) {
            return;
        }

        // Only the first matching instanceof branch runs, and events of any other class are
        // ignored.
        if (event instanceof ImageConfigEvent) {
            handleImageConfig();
        } else if (event instanceof ClearOfflineEvent) {
            handleClearOffline();
        } else if (event instanceof NewsReadEvent) {
            handleNewsRead((NewsReadEvent) event);
        } else if (event instanceof OfflineEvent) {
            handleOffline((OfflineEvent) event);
        } else if (event instanceof BookmarkRemoveEvent) {
            handleBookmarkRemove((BookmarkRemoveEvent) event);
        } else if (event instanceof NewsAdClickEvent) {
            handleNewsAdClick((NewsAdClickEvent) event);
        } else if (event instanceof TranslateEvent) {
            handleTranslate((TranslateEvent) event);
        } else if (event instanceof NightModeChangedEvent) {
            handleNightModeChanged((NightModeChangedEvent) event);
        }
    }

    protected void handleNightModeChanged(NightModeChangedEvent event) {
        if (LogUtil.enabled) {
            LogUtil.log("onHandleEvent_EventNightModeChanged ");
        }
    }

    protected void handleTranslate(TranslateEvent event) {
        if (LogUtil.enabled) {
            LogUtil.log("onHandleEvent_EventTranslate ");
        }
    }

    protected void handleNewsAdClick(NewsAdClickEvent event) {
        if (LogUtil.enabled) {
            LogUtil.log("onHandleEvent_EventNewsAdClick ");
        }
    }

    protected void handleClearOffline() {
        if (LogUtil.enabled) {
            LogUtil.log("onHandleEvent_EventClearOffline ");
        }
    }

    protected void handleImageConfig() {
        if (LogUtil.enabled) {
            LogUtil.log("onHandleEvent_EventImageConfig ");
        }
    }

    protected void handleNewsRead(NewsReadEvent event) {
        if (LogUtil.enabled) {
            LogUtil.log("onHandleEvent_EventNewsRead ");
        }
    }

    protected void handleOffline(OfflineEvent event) {
        if (LogUtil.enabled) {
            LogUtil.log("onHandleEvent_EventOffline ");
        }
    }

    protected void handleBookmarkRemove(BookmarkRemoveEvent event) {
        if (LogUtil.enabled) {
            // event.getData() is dereferenced only when logging is enabled, and its category is
            // cast to int for the message.
            LogUtil.log("onHandleEvent_EventBookmarkRemove  category : " + (int) event.getData().getCategory());
        }
    }

    protected boolean isSpecialCategory() {
        // Returns true only when type is exactly 99.
        return type == 99;
    }

    public boolean isVideoCategory() {
        // Returns true only when type is exactly 4.
        return type == 4;
    }

}
