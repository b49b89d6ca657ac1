// Stand-in for the host app's downloader: told how downloads progress.
package com.alterel.security_cn.cluster.external.plugin;

import com.alterel.security_cn.cluster.external.BaseDownloadInfo;

public interface IBaseDownloadCallback {

    void notifyDownloadingNum(int num);

    void updateDownloadTaskList();

    void notifyDownloadProgress(String downloadurl, int downloadstate, int currentprogress);

    void notifyDownloadSize(String downloadurl, String realtimesize, long totalsize);

    void updateUpgradeInfo(BaseDownloadInfo info);
}
