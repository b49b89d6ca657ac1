package com.pelvinex.permission.ui.scanresult;

import android.content.Context;

import com.cms.plugin.locker.R;

import java.util.ArrayList;

/**
 * The apps the user installed, checked by the repair.
 */
public class CacheScanItem extends ScanResultInfo {
    public void update(Context context, ArrayList<AppInfo> found, int count) {
        setTitle(context.getString(R.string.r2plugin_scan_cache_title));
        setSummary(context.getString(R.string.r2plugin_scan_cache_summary, count));
        setApps(found, count);
        setScanning(false);
        setState(count > 0 ? ScanResultState.NORMAL : ScanResultState.SAFE);
    }
}
