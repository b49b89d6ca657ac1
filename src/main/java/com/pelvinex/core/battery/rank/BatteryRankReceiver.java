/*
 * Keeps a self-rearming alarm for the battery ranking: scheduleAlarm fires it at once, and each
 * matching broadcast runs RankRefreshTask on the background thread and sets the next alarm
 * BatteryRankHelper.alarmInterval ms ahead. The alarm manager and PendingIntent sit in static
 * fields that onReceive rebuilds when null. cancelAlarm stops the chain by cancelling an equal
 * PendingIntent.
 */
package com.pelvinex.core.battery.rank;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvinex.core.mutual.BackgroundThread;

public class BatteryRankReceiver extends BroadcastReceiver {

    /**
     * Built with the same action and request code 0 in scheduleAlarm, onReceive and cancelAlarm,
     * so all three refer to the same alarm.
     */
    private static PendingIntent alarmIntent = null;
    private static AlarmManager alarmManager = null;

    public static void scheduleAlarm(Context context) {
        Intent intent = new Intent();   
        intent.setAction("com.alterel.security_cn.ACTION_BATTERY_RANK_ALARM");
        alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP at the current time makes the first refresh run almost at once, waking the
        // device if needed.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), alarmIntent);     
    }

    public static void cancelAlarm(Context context) {
        Intent intent = new Intent();   
        intent.setAction("com.alterel.security_cn.ACTION_BATTERY_RANK_ALARM");
        // Cancel finds the alarm because this PendingIntent matches by action and request code;
        // the flags do not take part in that match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals("com.alterel.security_cn.ACTION_BATTERY_RANK_ALARM")) {
            // Runs RankRefreshTask on the background thread, then rearms the next alarm.
            BackgroundThread.execute(RankRefreshTask.getInstance());
            // the static state is gone when the process was restarted before the alarm fired
            if (alarmManager == null) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }
            if (alarmIntent == null) {
                alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.alterel.security_cn.ACTION_BATTERY_RANK_ALARM"), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // If setting the alarm throws SecurityException, the trace is printed and no next
            // alarm is set, so refreshes stop until scheduleAlarm runs again.
            try{
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + BatteryRankHelper.alarmInterval, alarmIntent);
            }catch(SecurityException e1){
                e1.printStackTrace();
            }
        }        
    }
}
