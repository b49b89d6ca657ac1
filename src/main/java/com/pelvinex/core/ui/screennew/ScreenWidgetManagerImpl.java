package com.pelvinex.core.ui.screennew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelvinex.core.report.InfocRecorder;
import com.pelvinex.core.ui.cover.style.CoverStyle;
import com.pelvinex.core.ui.screennew.widget.ChargingWidgetSimpleCover;

/**
 * The charging screen saver's content: the clock face above the charging widget, on a dark
 * screen. The screen saver activity drives it through the cover life cycle (add, resume, pause,
 * stop, remove); a tap leaves the screen saver.
 */
public class ScreenWidgetManagerImpl {
    private static final String TAG = "ScreenWidgetManager";
    private static final int BACKGROUND = 0xe0000000;

    private final Context context;
    private final boolean fromService;
    final ScreenWidgetHost widgetHost = new ScreenWidgetHost();
    private Activity activity;
    private int launchReason;
    private FrameLayout contentView;
    private CoverStyle clock;
    private ChargingWidgetSimpleCover chargingWidget;
    private boolean added;
    private boolean showing;
    private boolean shownReported;
    private long shownTime;

    public ScreenWidgetManagerImpl(Context context, boolean fromService) {
        this.context = context;
        this.fromService = fromService;
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        widgetHost.attach(activity);
    }

    public void setLaunchReason(int reason) {
        launchReason = reason;
    }

    public int getLaunchReason() {
        return launchReason;
    }

    public void initWidget() {
        Context viewContext = activity != null ? activity : context;
        contentView = new FrameLayout(viewContext);
        contentView.setBackgroundColor(BACKGROUND);
        LinearLayout column = new LinearLayout(viewContext);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams columnParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        contentView.addView(column, columnParams);

        LinearLayout clockContainer = new LinearLayout(viewContext);
        clockContainer.setOrientation(LinearLayout.VERTICAL);
        column.addView(clockContainer);
        clock = new CoverStyle();
        clock.attach(clockContainer, null);

        try {
            chargingWidget = new ChargingWidgetSimpleCover(viewContext);
            column.addView(chargingWidget);
        } catch (RuntimeException e) {
            Log.w(TAG, "charging widget unavailable", e);
            chargingWidget = null;
        }
        contentView.setOnClickListener(new ScreenWidgetManagerImpl$1(this));
    }

    public View getContentView() {
        if (contentView == null) {
            initWidget();
        }
        return contentView;
    }

    public void onCoverAdd(Intent intent) {
        added = true;
        shownReported = false;
        if (clock != null) {
            clock.applyIntent(intent);
        }
        InfocRecorder.record("locker_screensaver_show", "op", "add", "reason", launchReason,
                "service", fromService ? 1 : 0);
    }

    public void onCoverResume() {
        showing = true;
        if (clock != null) {
            clock.onShow();
        }
    }

    public boolean shouldReportShow() {
        return added && !shownReported;
    }

    public void onScreenShown(long time) {
        shownReported = true;
        shownTime = time;
        InfocRecorder.record("locker_screensaver_show", "op", "shown", "reason", launchReason);
    }

    public long getShownTime() {
        return shownTime;
    }

    public void startUpdates() {
        if (chargingWidget != null) {
            chargingWidget.startUpdates();
        }
    }

    public void stopUpdates() {
        if (chargingWidget != null) {
            chargingWidget.stopUpdates();
        }
    }

    public void onCoverPause(int reason) {
        showing = false;
        if (clock != null) {
            clock.onHide();
        }
    }

    public void onCoverStop(long time) {
        showing = false;
        if (shownTime > 0) {
            InfocRecorder.record("locker_screensaver_show", "op", "stop", "duration", time - shownTime);
        }
    }

    /**
     * The screen saver does not keep the back key.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The user left (home, another window): the clock stops until the next resume.
     */
    public void onCoverLeave(int reason) {
        onCoverPause(reason);
    }

    public void onCoverRemove(int reason) {
        added = false;
        showing = false;
        stopUpdates();
        if (clock != null) {
            clock.onDismiss(reason);
        }
    }

    public boolean isShowing() {
        return added && showing;
    }
}
