package com.pelvinex.core.func.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelvinex.sdk.env.LockerPlatformManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the running app processes and ends the background ones for the cover's clean-up. Work
 * runs on one background thread.
 */
public class ProcessManager {
    private static ProcessManager sInstance;
    private static List<ProcessModel> sPrepared = new ArrayList<ProcessModel>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ProcessManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProcessManager();
        }
        return sInstance;
    }

    private ProcessManager() {
    }

    private static Context context() {
        return LockerPlatformManager.getInstance().getApplicationContext();
    }

    /** The running processes of other, non-system apps, one entry per package. */
    public static List<ProcessModel> getRunningProcesses() {
        List<ProcessModel> result = new ArrayList<ProcessModel>();
        Context context = context();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return result;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return result;
        }
        PackageManager pm = context.getPackageManager();
        Set<String> seen = new HashSet<String>();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pkgList == null) {
                continue;
            }
            for (String pkg : info.pkgList) {
                if (pkg.equals(context.getPackageName()) || !seen.add(pkg)) {
                    continue;
                }
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    ProcessModel model = new ProcessModel(pkg, info.processName, info.pid, info.uid);
                    CharSequence label = pm.getApplicationLabel(appInfo);
                    model.setLabel(label == null ? pkg : label.toString());
                    int[] pids = {info.pid};
                    android.os.Debug.MemoryInfo[] mem = am.getProcessMemoryInfo(pids);
                    if (mem != null && mem.length > 0 && mem[0] != null) {
                        model.setMemory(mem[0].getTotalPss());
                    }
                    result.add(model);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }
        return result;
    }

    public List<ProcessModel> getProcesses() {
        return getRunningProcesses();
    }

    /** The processes that a clean would end: all running ones except the one in front. */
    public List<ProcessModel> getCleanList() {
        List<ProcessModel> list = getRunningProcesses();
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                Set<Integer> foreground = new HashSet<Integer>();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        foreground.add(info.pid);
                    }
                }
                List<ProcessModel> filtered = new ArrayList<ProcessModel>();
                for (ProcessModel model : list) {
                    if (!foreground.contains(model.getPid())) {
                        filtered.add(model);
                    }
                }
                return filtered;
            }
        }
        return list;
    }

    public void queryProcesses(final ProcessQueryListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onQueryStart();
                listener.onQueryDone(0, getRunningProcesses());
            }
        });
    }

    /** Ends the given processes' packages in the background and reports the result. */
    public void clean(final List<ProcessModel> processes, final ProcessEventListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Context context = context();
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (listener != null) {
                    listener.onStart();
                }
                int cleaned = 0;
                if (am != null && processes != null) {
                    for (ProcessModel model : processes) {
                        try {
                            am.killBackgroundProcesses(model.getPackageName());
                            cleaned++;
                            if (listener != null) {
                                listener.onItem(0, model);
                            }
                        } catch (SecurityException e) {
                            if (listener != null) {
                                listener.onItem(1, model);
                            }
                        }
                    }
                }
                long total = ProcessMemoryInfo.getTotalMemory();
                int memoryLeft = total > 0 ? (int) (ProcessMemoryInfo.getAvailableMemory() * 100 / total) : 0;
                int running = getRunningProcesses().size();
                int cpuLeft = running + cleaned > 0 ? 100 * cleaned / (running + cleaned) : 0;
                if (listener != null) {
                    listener.onStatsUpdate(cleaned, memoryLeft, cpuLeft);
                }
            }
        });
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public int getCurrentPid() {
        return android.os.Process.myPid();
    }

    /** The number of processes a clean result stands for: the given count, else those running. */
    public static int getProcessCount(int count) {
        return count > 0 ? count : getRunningProcesses().size();
    }

    /** Reads the running processes once, for computeAppCount. */
    public static synchronized void prepare() {
        sPrepared = getRunningProcesses();
    }

    /** How many of the prepared processes to show, at most count. */
    public static synchronized int computeAppCount(int count) {
        return Math.min(count, sPrepared.size());
    }
}
