/*
 * A ContentProvider that works only through update, used as a cross-process channel to register,
 * trigger and query one-shot events keyed by event name. The "type" value picks the action. 1
 * stores the caller's pid, or "pid&pname", under the event key in a private SharedPreferences
 * file. 2 clears that entry when the caller matches the stored pid and name. 3 reports whether the
 * stored process is still running. The result comes back as the update return code; query, insert,
 * delete and getType do nothing.
 */
package com.pelvinex.core.util.conflic;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * 一次性事件同步ContentProvider
 *
 */
public class EventProvider extends ContentProvider {
    
    /**
     * Return codes from update: 240 also covers a successful trigger and an unknown type, 241
     * means the registrant is running, and 243 means a trigger did not match the stored
     * registrant.
     */
    private static final int EVENT_NOT_REGISTER = 240;
    private static final int EVENT_REGISTERED = 241;
    private static final int EVENT_ALREADY_TRIGGERED = 243;
    
    public static final Uri CONTENT_URI = Uri.parse("content://com.drarivik.kbackup.eventprovider");
    
    private static boolean initialized = false;
    private static Object lock = new Object();

    @Override
    public boolean onCreate() {
        return true;
    }



    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        int ret = EVENT_NOT_REGISTER;
        
        Context context = getContext();
        // Any type other than 1, 2 or 3 falls through all branches and returns 240.
        int watchType = values.getAsInteger("type");
        
        // 1.事件登记 2.事件触发 3.事件查询
        SharedPreferences prefs = 
                context.getSharedPreferences(context.getPackageName() + "_event", Context.MODE_PRIVATE);
        
        if (watchType == 1) {
            String pname = values.getAsString("pname");
            // Stores the bare pid, or "pid&pname" when a name is given; registering the same event
            // again overwrites the old entry. commit writes synchronously, so the next call
            // already sees the new value.
            StringBuilder pidName = new StringBuilder(values.getAsString("pid"));
            if (!TextUtils.isEmpty(pname)) {
                pidName.append("&" + pname);
            }
            prefs.edit().putString(values.getAsString("event"), pidName.toString()).commit();
        } else if (watchType == 2) {
            
            // 确认事件发出承来自已登记的监听者
            String receiver = prefs.getString(values.getAsString("event"), "");
            // An empty string counts as digits, so a cleared or never-registered event also takes
            // this path and returns 243 unless the caller's pid is empty too.
            if (TextUtils.isDigitsOnly(receiver)) {
                if (!receiver.equalsIgnoreCase(values.getAsString("pid"))) {
                    ret = EVENT_ALREADY_TRIGGERED;
                } else {
                    // Clearing to an empty string instead of removing the key makes a second
                    // trigger return 243 and a later query return 240.
                    prefs.edit().putString(values.getAsString("event"), "").commit();
                }
            } else {
                
                // Both the pid and the name must match, ignoring case, for the trigger to clear
                // the entry.
                String[] pidName = receiver.split("&");
                if (pidName == null || pidName.length < 2 || !pidName[0].equalsIgnoreCase(values.getAsString("pid")) || 
                        !pidName[1].equalsIgnoreCase(values.getAsString("pname"))) {
                    ret = EVENT_ALREADY_TRIGGERED;
                } else {
                    prefs.edit().putString(values.getAsString("event"), "").commit();
                }
            }
        } else if (watchType == 3) {
            
            String pid = prefs.getString(values.getAsString("event"), "");
            
            if (TextUtils.isDigitsOnly(pid)) {
                
                // An empty or zero stored pid means unregistered; any other pid counts as
                // registered only while it appears in the running-process list.
                if (TextUtils.isEmpty(pid) || Integer.parseInt(pid) == 0) {
                    ret = EVENT_NOT_REGISTER;
                } else {
                    ret = (!isPidRunning(pid) ? EVENT_NOT_REGISTER : EVENT_REGISTERED);
                }
                
            } else {
                String[] pidName = pid.split("&");
                // An entry that splits into fewer than two parts keeps the default 240.
                if (pidName != null && pidName.length >= 2) {
                    ret = (!isProcessMatch(pidName[0], pidName[1]) ? EVENT_NOT_REGISTER : EVENT_REGISTERED);
                }
            }
        }
        
        return ret;
    }
    
    /**
     * 查询指定进程是否正在运行
     * @param pid 进程ID
     * @return true 进程正在运行，false进程已终结
     */
    private boolean isPidRunning(String pid) {
        
        if (TextUtils.isEmpty(pid) || !TextUtils.isDigitsOnly(pid)) {
            return false;
        }
        
        // A pid equal to the provider's own process is reported as not running.
        int pidValue = Process.myPid();
        if (String.valueOf(pidValue).equalsIgnoreCase(pid)) {
            return false;
        }
        
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        
        for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
            if (processInfo.pid == Integer.parseInt(pid)) {
                return true;
            }
        }    
        return false;
    }
    
    /**
     * 查询指定进程是否正在运行
     * @param pid 进程ID
     * @param pname 进程名
     * @return true 进程正在运行，false进程已终结
     */
    private boolean isProcessMatch(String pid, String pname) {

        if (TextUtils.isEmpty(pname) || TextUtils.isEmpty(pid)) {
            return false;
        }
        
        String myPidStr = String.valueOf(Process.myPid());
        String myPNameStr = getCurrentProcessName(getContext());
        
        // Only the exact pair of this process's pid and name is excluded; a match on just one of
        // them still goes on to the process-list search.
        boolean isSelfPid = myPidStr.equalsIgnoreCase(pid);
        boolean isSelfPName = myPNameStr.equalsIgnoreCase(pname);
        
        if (isSelfPid && isSelfPName) {
            return false;
        }
        
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        
        for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
            // The pid and the process name must both match the same running entry.
            if (processInfo.pid == Integer.parseInt(pid) && processInfo.processName.equalsIgnoreCase(pname)) {
                return true;
            }
        }    
        return false;
    }
    
    /**
     * Finds this process's name by scanning the running processes for its own pid, and returns ""
     * when it is not listed, which then matches no non-empty name.
     */
    private static String getCurrentProcessName(Context context) {

        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }
    
}
