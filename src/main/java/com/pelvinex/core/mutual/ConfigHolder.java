/*
 * Keeps a per-scene cloud config up to date. setCallback posts a RefreshTask to the shared
 * background handler and sets a one-shot alarm seven hours ahead. DelayTaskReceiver answers that
 * alarm by refreshing again and setting the next alarm, so refreshes repeat about every seven
 * hours. The constructor registers the receiver and gets the AlarmManager first, so both exist
 * before setCallback schedules anything. Network calls go through the static httpGet, which
 * retries by recursion, and the last update time is kept as epoch seconds under one fixed key that
 * isUpdateDue reads and saveUpdateTime writes.
 */
package com.pelvinex.core.mutual;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.pelvinex.core.util.ActivityTimeRecorder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHolder {

    /**
     * Used as the connect timeout and as the timeout for each blocking read, so a single attempt
     * can take longer than five seconds in total.
     */
    static int timeoutMillis = 5000;
    ConfigCallback listener = null;
    String scene;
    private Context context;

    private android.app.AlarmManager alarmManager;
    private DelayTaskReceiver delayTaskReceiver;
    private IntentFilter intentFilter;

    public ConfigHolder(Context context,String scene) {
        // Keeping the application context means the holder does not hold on to an activity or
        // service context passed in by the caller.
        this.context = context.getApplicationContext();
        this.scene = scene;
        initDelayTask();
    }

    public void setCallback(ConfigCallback listener) {
        this.listener = listener;
        // The refresh is queued first and then the alarm is set; calling setCallback again queues
        // another refresh and resets the pending alarm.
        runInBackground();
        scheduleDelayTask();
    }

    final void scheduleDelayTask() {
        if (null != alarmManager) {
            Intent broadcast = new Intent();
            broadcast.setAction("ss_delay_task_action");
            broadcast.setPackage(context.getPackageName());
            // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time, so a
            // new set replaces any earlier pending alarm instead of adding a second one.
            // setPackage keeps the broadcast inside this app.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcast, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                // seven hours
                long intervalMillis = 7 * 60 * 60 * 1000L;
                // RTC alarms do not wake a sleeping device, so the broadcast can arrive later than
                // seven hours if the device is asleep at that time.
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + intervalMillis, pendingIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void initDelayTask() {
        // The null checks limit receiver registration and the AlarmManager lookup to once per
        // holder instance.
        if (null == delayTaskReceiver) {
            delayTaskReceiver = new DelayTaskReceiver(this);
            intentFilter = new IntentFilter();
            intentFilter.addAction("ss_delay_task_action");
            context.registerReceiver(delayTaskReceiver, intentFilter);
        }
        if (null == alarmManager) {
            alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
    }

    final void runInBackground() {
        BackgroundThread.getHandler().post(new RefreshTask(this));
    }

    /**
     * Returns data.cloudScreen from the version document, trying the request up to three times. It
     * returns null if every attempt fails or the body has no "data" object, because getJSONObject
     * throws in that case. It returns an empty string when "data" exists but has no cloudScreen,
     * because optString falls back to that.
     */
    final String fetchVersionScreen() {
        HashMap<String, String> params = new HashMap<>();
        String url = "https://ups.config-host.example/cmx/getversions.php";
        String result = httpGet(url, timeoutMillis, 3, params, null);
        String ret = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject json = new JSONObject(result);
                if (null != json) {
                    JSONObject data = json.getJSONObject("data");
                    ret = data.optString("cloudScreen");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * True once more than seven hours have passed since the stored time, and the default 0 makes a
     * holder that never saved a time due at once. Example: stored 1000 and now 26201 give a diff
     * of 25201, which is over 25200, so the update is due; at now 26200 it is not.
     */
    final boolean isUpdateDue() {
        int updateTime = ActivityTimeRecorder.getInstance().getIntValue("ss_config_update_task_tag", 0);
        long currentTimeSecond = System.currentTimeMillis() / 1000;
        long diff = currentTimeSecond - updateTime;
        // seven hours, in seconds
        long delay = 7 * 60 * 60L;
        return delay < diff;
    }

    private CloudScreenParser fetchCloudScreen(String scene) {
        HashMap<String, String> params = new HashMap<>();
        String url = "http://www.api-host.example/api/GetCloudScreen";
        String result = httpGet(url, timeoutMillis, 3, params, null);
        // An empty or failed fetch gives null; otherwise the body and the scene are both handed to
        // CloudScreenParser.parse.
        CloudScreenParser parser = TextUtils.isEmpty(result) ? null : CloudScreenParser.parse(result, scene);
        return parser;
    }

    final void saveUpdateTime() {
        // The time is stored as whole seconds in an int, matching the int that isUpdateDue reads
        // back.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        ActivityTimeRecorder.getInstance().setIntValue("ss_config_update_task_tag", currentTime);
    }

    /**
     * Returns the body only for status 200–207 with non-empty content. Anything else, including an
     * exception, leaves null and recurses with retry - 1, so retry 3 means at most three attempts.
     * A null url, a timeout of 0 or less, or a retry of 0 or less returns null without connecting.
     * cookieString is passed unchanged to each retry.
     */
    public static String httpGet(String url, int timeoutMillis, int retry, HashMap<String, String> paramsMap, String cookieString) {

        String result = null;

        if (url != null && timeoutMillis > 0 && retry > 0) {

            HttpURLConnection conn = null;
            BufferedReader reader = null;

            try {
                String requestUrl = url;
                if (paramsMap != null && !paramsMap.isEmpty()) {
                    String query = buildQuery(paramsMap);
                    requestUrl += "?" + query;
                }

                conn = (HttpURLConnection) new URL(requestUrl).openConnection();

                conn.setConnectTimeout(timeoutMillis);
                conn.setReadTimeout(timeoutMillis);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "utf8");
                conn.setUseCaches(false);
                conn.setDoInput(true);
                conn.setDoOutput(false);

                conn.connect();

                int respondeCode = conn.getResponseCode();

                if (respondeCode >= 200 && respondeCode <= 207) {
                    StringBuilder sb = new StringBuilder();
                    char[] tmp = new char[1024];

                    reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    int len;
                    // read returns -1 at the end of the stream; a zero-length read appends nothing
                    // and the loop continues.
                    while ((len = reader.read(tmp)) >= 0) {
                        if (len > 0) {
                            sb.append(tmp, 0, len);
                        }
                    }
                    // An empty body leaves result null, which the caller treats as a failure and
                    // retries.
                    if (sb.length() > 0) {
                        result = sb.toString();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection and reader are released before any retry, so a failed attempt
                // holds nothing open during the next one.
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e2) {
                        // do nothing
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
            if (result == null) {
                result = httpGet(url, timeoutMillis, retry - 1, paramsMap, cookieString);
            }
        }
        return result;
    }

    /**
     * Joins the entries as key=value, with each value URL-encoded as UTF-8, in HashMap iteration
     * order, which has no fixed order. An entry with a null or empty value adds no key=value pair.
     */
    public static String buildQuery(HashMap<String, String> paramsMap) {
        StringBuffer result = new StringBuffer();
        boolean first = true;
        try {
            if (paramsMap != null && !paramsMap.isEmpty()) {
                Iterator<String> keys = paramsMap.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = paramsMap.get(key);
                    if (first) {
                        first = false;
                    } else {
                        result.append("&");
                    }

                    if (!TextUtils.isEmpty(value)) {
                        result.append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * The seven-hour alarm "ss_delay_task_action": refreshes again and sets the next alarm.
     */
    static class DelayTaskReceiver extends BroadcastReceiver {
        final ConfigHolder holder;

        DelayTaskReceiver(ConfigHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action that scheduleDelayTask sends triggers work; refreshing and then
            // setting the next alarm keeps the seven-hour cycle going.
            if (intent != null && "ss_delay_task_action".equals(intent.getAction())) {
                holder.runInBackground();
                holder.scheduleDelayTask();
            }
        }
    }
}
