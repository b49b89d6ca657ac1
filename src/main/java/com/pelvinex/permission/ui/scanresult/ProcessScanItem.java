package com.pelvinex.permission.ui.scanresult;

import android.content.Context;

import com.cms.plugin.locker.R;

import java.util.ArrayList;

/**
 * The apps running in the background, which may stop the lock screen; repairing ends them.
 */
public class ProcessScanItem extends ScanResultInfo {
    public void update(Context context, ArrayList<AppInfo> found, int count) {
        setTitle(context.getString(R.string.r2plugin_scan_process_title));
        setSummary(context.getString(R.string.r2plugin_scan_process_summary, count));
        setApps(found, count);
        setScanning(false);
        setState(count > 0 ? ScanResultState.WARINING : ScanResultState.SAFE);
    }
}
