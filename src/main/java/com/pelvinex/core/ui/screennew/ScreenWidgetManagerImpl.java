package com.pelvinex.core.ui.screennew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cms.plugin.locker.R;
import com.pelvinex.core.report.InfocRecorder;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.ui.screennew.widget.ChargingWidgetSimpleCover;
import com.pelvinex.core.ui.screennew.widget.NewsScreenPanelControl;
import com.pelvinex.core.ui.screennew.widget.ScreenSlidePanelControl;
import com.pelvinex.core.ui.screennew.widget.ScreenWidgetStyle;
import com.pelvinex.core.ui.screennew.widget.UnchargeScreenPanelControl;
import com.pelvinex.screensaver.base.BatteryStatusUtil;

import java.lang.ref.SoftReference;

/**
 * The charging screen saver's content: the pages of its panel in a scroll view. Unplugged it is
 * the uncharged panel (unlock page, home page with the time, card page); plugged, style 1 is the
 * slide panel (unlock page, home page whose news rises over the charging widget), any other style
 * the news panel (unlock page, home page with the charging widget, news card page). The screen
 * saver activity drives the panel through the cover life cycle (add, resume, pause, stop,
 * remove); sliding to the unlock page or a tap leaves the screen saver.
 */
public class ScreenWidgetManagerImpl {
    private static final int PAGE_HOME = 1;
    private static final int STYLE_HOME = 1;

    private final Context context;
    private final boolean fromService;
    final ScreenWidgetHost widgetHost = new ScreenWidgetHost();
    private Activity activity;
    private int launchReason;
    private ViewGroup contentView;
    private BaseScreenPanel panel;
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
        boolean plugged = BatteryStatusUtil.isPlugged();
        boolean home = ScreenWidgetStyle.getStyle() == STYLE_HOME;
        contentView = (ViewGroup) LayoutInflater.from(viewContext).inflate(!plugged ? R.layout.panels_screen_saver_uncharge
                : home ? R.layout.panels_screen_saver_home : R.layout.panels_screen_saver, null);
        ScrollableView pages = (ScrollableView) contentView.getChildAt(0);
        if (!plugged) {
            UnchargeScreenPanelControl uncharge = new UnchargeScreenPanelControl(pages, !fromService);
            uncharge.setActivityRef(new SoftReference<Activity>(activity));
            panel = uncharge;
        } else if (home) {
            panel = new ScreenSlidePanelControl(pages, 1, !fromService);
        } else {
            chargingWidget = (ChargingWidgetSimpleCover) contentView.findViewById(R.id.a5m);
            panel = new NewsScreenPanelControl(pages, fromService);
        }
        pages.setCurrentPageImmediately(PAGE_HOME);
        pages.setPendingAction(() -> widgetHost.showWidget(ScreenWidgetHost.MODE_LEAVE));
        contentView.setOnClickListener(new ContentClickListener(this));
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
        panel.onEnter(intent);
        InfocRecorder.record("locker_screensaver_show", "op", "add", "reason", launchReason,
                "service", fromService ? 1 : 0);
    }

    public void onCoverResume() {
        if (!showing) {
            panel.onShow();
        }
        showing = true;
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
        if (showing) {
            panel.onHide();
        }
        showing = false;
    }

    public void onCoverStop(long time) {
        onCoverPause(0);
        if (shownTime > 0) {
            InfocRecorder.record("locker_screensaver_show", "op", "stop", "duration", time - shownTime);
        }
    }

    public boolean onBackPressed() {
        return panel.canHandleBack();
    }

    /**
     * The user left (home, another window): the panel hides until the next resume.
     */
    public void onCoverLeave(int reason) {
        onCoverPause(reason);
    }

    public void onCoverRemove(int reason) {
        added = false;
        onCoverPause(reason);
        stopUpdates();
        panel.onExit(reason);
    }

    public boolean isShowing() {
        return added && showing;
    }

    static class ContentClickListener
        implements View.OnClickListener
    {
        final ScreenWidgetManagerImpl manager;

        ContentClickListener(ScreenWidgetManagerImpl paramScreenWidgetManagerImpl)
        {
            this.manager = paramScreenWidgetManagerImpl;
        }

        @Override
        public void onClick(View paramView)
        {
            // Any click calls showWidget(MODE_LEAVE) on the manager's widget host.
            this.manager.widgetHost.showWidget(ScreenWidgetHost.MODE_LEAVE);
        }
    }
}
