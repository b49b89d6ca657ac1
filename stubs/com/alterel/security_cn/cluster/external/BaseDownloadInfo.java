// Stand-in for the host app's downloader: one download record. States: -3..-1 not started or failed,
// 0 downloading, 1 paused, 2 downloaded, 3 installed.
package com.alterel.security_cn.cluster.external;

public class BaseDownloadInfo {
    public static final int STATE_NONE = -1;
    public static final int STATE_FAILED = -2;
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_PAUSED = 1;

    private String mAppname;
    private String mDownlaodurl;
    private String mAppid;
    private String mMarketName;
    private int mStorageLocationType;
    private int mFileType;
    private int mDownloadstate = STATE_NONE;
    private int mProgress;

    public String getAppname() {
        return mAppname;
    }

    public void setAppname(String appname) {
        mAppname = appname;
    }

    public String getDownlaodurl() {
        return mDownlaodurl;
    }

    public void setDownlaodurl(String url) {
        mDownlaodurl = url;
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public String getMarketName() {
        return mMarketName;
    }

    public void setMarketName(String marketName) {
        mMarketName = marketName;
    }

    public int getStorageLocationType() {
        return mStorageLocationType;
    }

    public void setStorageLocationType(int type) {
        mStorageLocationType = type;
    }

    public int getFileType() {
        return mFileType;
    }

    public void setFileType(int fileType) {
        mFileType = fileType;
    }

    public int getDownloadstate() {
        return mDownloadstate;
    }

    public void setDownloadstate(int state) {
        mDownloadstate = state;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }
}
