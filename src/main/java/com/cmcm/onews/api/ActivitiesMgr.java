/*
 * A process-wide enum singleton that tracks open activities in a list guarded by the list's own
 * monitor. Activities register through addActivity and leave through removeActivity. When the list
 * becomes empty on removal, it logs, sends launch, network and online reports, and refreshes
 * NewsConfig. finishApp finishes every tracked activity, newest first, and clears the list without
 * reporting.
 */
package com.cmcm.onews.api;

import android.app.Activity;

import com.cmcm.onews.report.NewsConfig;
import com.cmcm.onews.report.ReportBuilder;
import com.cmcm.onews.report.ReportRecord;
import com.cmcm.onews.sdk.LogUtil;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.util.NetworkInfoHelper;
import com.cmcm.onews.util.NetworkUtils;

import java.util.ArrayList;

public enum ActivitiesMgr {
    INSTANCE;

    /**
     * Holds no duplicates and keeps insertion order.
     */
    private ArrayList<Activity> activities = new ArrayList();

    public void addActivity(Activity activity) {
        synchronized (this.activities) {
            if (!this.activities.contains(activity)) {
                this.activities.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (this.activities) {
            this.activities.remove(activity);
            // This runs whenever the size is 0 after a remove, including removing an activity that
            // was never tracked while the list is empty.
            if (this.activities.size() == 0) {
                if (LogUtil.enabled) {
                    LogUtil.log("exit app");
                }
                reportLaunch();
                reportNetworkStat();
                reportOnlineStat();
                NewsConfig.getInstance().refresh();
            }
        }
    }

    public void finishApp() {
        synchronized (this.activities) {
            if (!this.activities.isEmpty()) {
                // Walks from the end, so the most recently added activity is finished first.
                for (int i = this.activities.size() - 1; i >= 0; i--) {
                    Activity activity = (Activity) this.activities.get(i);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                // After this clear, each later removeActivity call, for example from a finishing
                // activity, sees size 0 and sends the reports again.
                this.activities.clear();
            }
        }
    }

    protected void reportLaunch() {
        ReportBuilder builder = new ReportBuilder();
        // Network type is 1 when connected and 2 otherwise.
        builder.setNetworkType(NetworkInfoHelper.getInstance(NewsSdk.INSTAMCE.getAppContext()).isConnected() ? 1 : 2);
        builder.setProductId(NewsConfig.getInstance().getProductId());
        builder.setNetworkName(NetworkUtils.getNetworkType(NewsSdk.INSTAMCE.getAppContext()));
        builder.setSource(3);
        builder.report();
    }

    protected void reportNetworkStat() {
        ReportRecord mReportRecord = new ReportRecord();
        mReportRecord.setKey(NewsConfig.getInstance().getLaunchKey());
        mReportRecord.setValue(NewsConfig.getInstance().getLaunchValue());
        mReportRecord.setType(50);
        mReportRecord.report();
    }

    protected void reportOnlineStat() {
        ReportRecord mReportRecord = new ReportRecord();
        mReportRecord.setKey(NewsConfig.getInstance().getOnlineKey());
        mReportRecord.setValue(NewsConfig.getInstance().getOnlineValue());
        mReportRecord.setType(55);
        mReportRecord.report();
    }
}
