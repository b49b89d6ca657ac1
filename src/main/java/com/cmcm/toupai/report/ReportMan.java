/*
 * Collects report items on the main thread, drops repeats by their report key, and sends the
 * queued items as one JSON array. report re-posts itself to the main thread when called from
 * another thread; reportAndClean serializes the queue, hands it either to a direct ReportRequest
 * or to the TaskFinalReport background task, and then clears the queue. Keys stay remembered after
 * sending, so a repeated key is suppressed until reset.
 */
package com.cmcm.toupai.report;

import android.text.TextUtils;

import com.cm.gags.common.ThreadUtils;
import com.cm.gags.common.log.LogConfig;
import com.cm.gags.common.log.LogManager;
import com.cmcm.toupai.protocol.base.BaseRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReportMan {
    private List<ReportItem> mReportLogs = new ArrayList<>();
    /**
     * Keys of items already queued or sent; only reset empties it.
     */
    private Set<String> mReportedItem = new HashSet<>();

    private static ReportMan sInstance = null;

    public static synchronized ReportMan getInstance() {
        if (sInstance == null) {
            sInstance = new ReportMan();
        }
        return sInstance;
    }

    private ReportMan() {
    }

    public void report(ReportItem item) {
        report(item, false);
    }

    private String getReportData() {
        String ret = "";
        if (mReportLogs.size() == 0) {
            return ret;
        }

        StringBuilder data = new StringBuilder();
        data.append("[");
        for (ReportItem item : mReportLogs) {
            data.append(item.toJsonString()).append(",");
        }
        // Every item is followed by a comma, so the last one is cut: two items give "[a,b]" rather
        // than "[a,b,]".
        if (data.charAt(data.length() - 1) == ',') {
            data.setLength(data.length() - 1);
        }
        data.append("]");
        return data.toString();
    }

    public void reportAndClean(boolean useService) {
        if (mReportLogs.size() > 0) {
            int items = mReportLogs.size();
            LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_REPORT, "ReportMan  send report to server, count:%d\n", items);

            String reportData = getReportData();
            if(useService) {
                TaskFinalReport.postServiceTask(reportData);
            }else {
                sendReportData(reportData);
            }
            // The queue is emptied as soon as the data is handed off; the request's outcome is
            // only logged.
            mReportLogs.clear();

            LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_REPORT, "ReportMan  report all, %s\n", reportData);
        }
    }

    public void reset() {
        mReportLogs = new ArrayList<>();
        mReportedItem = new HashSet<>();
    }

    public void report(final ReportItem item, final boolean sendRightNow) {
        // Re-posting means this method changes the unsynchronized list and set only on the main
        // thread.
        if (!ThreadUtils.isMainThread()) {
            ThreadUtils.postToMain(new Runnable() {
                @Override
                public void run() {
                    report(item, sendRightNow);
                }
            });
            return;
        }

        if (item != null) {
            boolean added = false;

            String key = item.getReportKey();
            // An empty or null key means no de-duplication: such items are always queued, and the
            // empty key stored in the set is never checked.
            if (TextUtils.isEmpty(key) || !mReportedItem.contains(key)) {
                mReportLogs.add(item);
                mReportedItem.add(key);
                added = true;
            }

            LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_REPORT, "ReportMan  add report, key:%s added:%b info:%s\n", item.getReportKey(), added, item.toJsonString());
        }

        if (sendRightNow) {
            reportAndClean(false);
        }
    }

    public static void sendReportData(final String data) {
        new ReportRequest(data.toString()).request(new BaseRequest.Listener<ReportResponse>() {
            @Override
            public void onSuccess(ReportResponse response) {
                LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_REPORT, "ReportMan  send report to server is complete, res:%d\n", response.getRet());
            }

            @Override
            public void onFailure(Throwable error) {
                LogManager.getInstance().log(LogConfig.LOG_TYPE.LOG_TYPE_REPORT, "ReportMan  sending report to server failed, msg:%s\n", error.toString());
            }
        });
    }
}
