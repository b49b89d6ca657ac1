// Stand-in for the host app's activity-manager helper: one running process, as the host lists them.
package com.alterel.activitymanagerhelper;

import android.app.ActivityManager;

public class RunningAppProcessInfo {
    public String processName;
    public int pid;
    public int uid;
    public String[] pkgList;
    public int importance;

    public RunningAppProcessInfo() {
    }

    public RunningAppProcessInfo(ActivityManager.RunningAppProcessInfo info) {
        processName = info.processName;
        pid = info.pid;
        uid = info.uid;
        pkgList = info.pkgList;
        importance = info.importance;
    }
}
