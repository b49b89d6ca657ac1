/*
 * Hands a batch of report JSON to a background service task, which later sends it through
 * ReportMan.sendReportData.
 */
package com.cmcm.toupai.report;

import android.os.Bundle;
import android.text.TextUtils;

import com.cmcm.toupai.service.BackgroundTask;

public class TaskFinalReport extends BackgroundTask {
    public static final String TASKREPORTPARAM = "report_data";

    public static void postServiceTask(String data) {
        // Empty or null data starts no task.
        if (!TextUtils.isEmpty(data)) {
            Bundle bundle = new Bundle();
            bundle.putString(TASKREPORTPARAM, data);
            BackgroundTask.startServiceTask(bundle, TaskFinalReport.class);
        }
    }

    @Override
    protected void procTask(Bundle bundle) {
        // Reads back the string that postServiceTask stored under TASKREPORTPARAM.
        String data = bundle.getString(TASKREPORTPARAM);
        ReportMan.sendReportData(data);
    }
}
