// Stand-in for the host app's downloader. It keeps one record per URL, but this host has no download
// service: a started or resumed download fails at once, and the callbacks are told so.
package com.alterel.security_cn.common.interfaces.downloader.commond;

import android.text.TextUtils;
import android.util.Log;

import com.alterel.security_cn.cluster.external.BaseDownloadInfo;
import com.alterel.security_cn.cluster.external.plugin.IBaseDownloadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadDelegate {
    private static final String TAG = "DownloadDelegate";

    private static final Map<String, BaseDownloadInfo> sRecords = new HashMap<String, BaseDownloadInfo>();
    private static final List<IBaseDownloadCallback> sCallbacks = new CopyOnWriteArrayList<IBaseDownloadCallback>();

    public static BaseDownloadInfo getDownloadInfoByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (sRecords) {
            BaseDownloadInfo info = sRecords.get(url);
            if (info == null) {
                info = new BaseDownloadInfo();
                info.setDownlaodurl(url);
                sRecords.put(url, info);
            }
            return info;
        }
    }

    public static void addDownloadCallBack(IBaseDownloadCallback callback) {
        if (callback != null && !sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void startDownload(BaseDownloadInfo info) {
        fail(info);
    }

    public static void resumeDownload(BaseDownloadInfo info) {
        fail(info);
    }

    public static void pauseDownload(BaseDownloadInfo info) {
        if (info != null && info.getDownloadstate() == BaseDownloadInfo.STATE_DOWNLOADING) {
            setState(info, BaseDownloadInfo.STATE_PAUSED);
        }
    }

    public static void doInstall(BaseDownloadInfo info) {
        Log.d(TAG, "no downloaded package to install for " + (info == null ? null : info.getDownlaodurl()));
    }

    private static void fail(BaseDownloadInfo info) {
        if (info == null) {
            return;
        }
        Log.d(TAG, "no download service for " + info.getDownlaodurl());
        setState(info, BaseDownloadInfo.STATE_FAILED);
    }

    private static void setState(BaseDownloadInfo info, int state) {
        info.setDownloadstate(state);
        for (IBaseDownloadCallback callback : sCallbacks) {
            callback.notifyDownloadProgress(info.getDownlaodurl(), state, info.getProgress());
        }
    }
}
