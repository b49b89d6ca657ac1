package com.pelvinex.permission.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The scan behind the one-key repair, as tasks run one after another: the first collects the
 * launchable apps the user installed, the second orders them, most recently updated first.
 */
public class RepairScanner {
    private Context context;
    private final List<PackageInfo> found = new ArrayList<PackageInfo>();
    private final List<String> packageNames = new ArrayList<String>();
    private final AtomicInteger finished = new AtomicInteger();

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public int getTaskCount() {
        return 2;
    }

    public Runnable getTask(int index) {
        if (index == 0) {
            finished.set(0);
            return new Runnable() {
                @Override
                public void run() {
                    collect();
                    finished.incrementAndGet();
                }
            };
        }
        return new Runnable() {
            @Override
            public void run() {
                order();
                finished.incrementAndGet();
            }
        };
    }

    /**
     * How many tasks of the current scan have run.
     */
    public int getFinishedCount() {
        return finished.get();
    }

    public synchronized List<String> getPackageNames() {
        return new ArrayList<String>(packageNames);
    }

    private void collect() {
        List<PackageInfo> result = new ArrayList<PackageInfo>();
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                for (PackageInfo info : pm.getInstalledPackages(0)) {
                    ApplicationInfo app = info.applicationInfo;
                    if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    if (info.packageName.equals(context.getPackageName())) {
                        continue;
                    }
                    Intent launch = pm.getLaunchIntentForPackage(info.packageName);
                    if (launch != null) {
                        result.add(info);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        synchronized (this) {
            found.clear();
            found.addAll(result);
            packageNames.clear();
            for (PackageInfo info : result) {
                packageNames.add(info.packageName);
            }
        }
    }

    private synchronized void order() {
        Collections.sort(found, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo a, PackageInfo b) {
                return Long.compare(b.lastUpdateTime, a.lastUpdateTime);
            }
        });
        packageNames.clear();
        for (PackageInfo info : found) {
            packageNames.add(info.packageName);
        }
    }
}
