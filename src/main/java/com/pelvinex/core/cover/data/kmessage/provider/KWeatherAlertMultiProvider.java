/*
 * Turns weather alert data into a single lock-screen alert card. A broadcast receiver, registered
 * by startWatching and removed by stopWatching, reacts to an alert-changed action when weather,
 * alerts and the cover are all enabled, and schedules showAlerts on the main thread. showAlerts
 * reads the alerts and drops those whose time key is already in the saved key history. It saves
 * keys for the rest, keeps only the highest level present, sorts that group and shows its first
 * entry. The level buckets and the listener set by startWatching are shared state reused across
 * calls.
 */
package com.pelvinex.core.cover.data.kmessage.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cm.plugin.locker.mipushsys.MessageHintHelper;
import com.pelvinex.core.cover.data.kmessage.card.AlertCardBuilder;
import com.pelvinex.core.stats.report.EventStats;
import com.pelvinex.core.ui.weather.listener.WeatherUpdateListener;
import com.pelvinex.core.weather.WeatherHistory;
import com.pelvinex.weather.data.WeatherDataManager;
import com.pelvinex.sdk.env.LockerPlatformManager;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.pelvinex.core.ui.cover.CoverStatusManager;
import com.pelvinex.core.weather.WeatherEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class KWeatherAlertMultiProvider extends BaseProvider {

    private static final String logTag = KWeatherAlertMultiProvider.class.getSimpleName();
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    private static volatile KWeatherAlertMultiProvider instance = null;

    private Context context = null;
    private WeatherDataManager weatherDataStore = null;
    /**
     * Listener given by startWatching and handed to each alert card; it is null after
     * stopWatching, so cards built then carry no listener.
     */
    WeatherUpdateListener callback = null;
    private WeatherUpdateBroadcastReceiver weatherReceiver;
    /**
     * Bound to the main looper, so showAlerts runs on the main thread whatever thread delivers the
     * broadcast.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private KWeatherAlertMultiProvider() {
        super();

        this.context = LockerPlatformManager.getInstance().getApplicationContext();
        this.weatherDataStore = WeatherDataManager.getInstance(context);
        this.weatherReceiver = new WeatherUpdateBroadcastReceiver(this);

        // One reusable list per level 1 to 4; pickHighestLevel and clearAlertBuckets call get on
        // each of these keys without a null check, so all four must exist.
        this.alertsByLevel.put(1, new ArrayList<WeatherAlertData>());
        this.alertsByLevel.put(2, new ArrayList<WeatherAlertData>());
        this.alertsByLevel.put(3, new ArrayList<WeatherAlertData>());
        this.alertsByLevel.put(4, new ArrayList<WeatherAlertData>());
    }

    public static KWeatherAlertMultiProvider getInstance() {
        if (instance == null) {
            synchronized (KWeatherAlertMultiProvider.class) {
                if (instance == null) {
                    instance = new KWeatherAlertMultiProvider();
                }
            }
        }

        return instance;
    }

    public void startWatching(WeatherUpdateListener callback) {
        this.callback = callback;

        weatherReceiver.register(this.context);
    }

    public void stopWatching() {
        weatherReceiver.unregister(this.context);

        this.callback = null;
    }

    /**
     * Keeps alerts whose key (prefix plus formatted time) is not in the saved history. With no
     * history every alert is returned; with history, an empty result becomes null, so callers must
     * check for both null and empty.
     */
    private ArrayList<WeatherAlertData> filterNewAlerts(WeatherAlertData[] alerts) {
        ArrayList<WeatherAlertData> newAlerts = new ArrayList<WeatherAlertData>();

        String[] unshowedAlerts = WeatherHistory.getShownAlertKeys();
        if (unshowedAlerts == null || unshowedAlerts.length == 0) {
            for (int i = 0; i < alerts.length; i++) {
                newAlerts.add(alerts[i]);
            }
        } else {
            // flags[j] turns true once alert j matches a saved key; entries left false are the new
            // ones.
            Boolean[] flags = createFlags(alerts.length);
            markExisting(unshowedAlerts, alerts, flags);

            for (int i = 0; i < flags.length; i++) {
                if (!flags[i]) {
                    newAlerts.add(alerts[i]);
                }
            }

            if (newAlerts.size() <= 0) {
                newAlerts = null;
            }
        }

        return newAlerts;
    }

    /**
     * Joins one key per alert with "#@#" and passes the whole string to the history store; for two
     * alerts the value is key1#@#key2, with no trailing separator.
     */
    private void saveAlerts(ArrayList<WeatherAlertData> newAlerts) {
        if (newAlerts == null || newAlerts.size() <= 0) {
            return;
        }

        String newValues = "";
        for (int i = 0; i < newAlerts.size(); i++) {
            WeatherAlertData data = newAlerts.get(i);
            newValues += (weatherDataStore.getAlertKeyPrefix() + formatTime(data.getAlertTime()));
            if (i < newAlerts.size() - 1) {
                newValues += "#@#";
            }
        }

        WeatherHistory.saveShownAlertKeys(newValues);
    }

    /**
     * Sorts alerts into the level buckets, skipping levels outside 1 to 4, and returns the bucket
     * of the highest non-empty level, or null if every alert was out of range. The returned list
     * is the shared bucket itself, so the next call overwrites it.
     */
    private ArrayList<WeatherAlertData> pickHighestLevel(ArrayList<WeatherAlertData> alerts) {
        // Buckets still hold the entries from the previous call until they are cleared here.
        clearAlertBuckets();

        for (int i = 0; i < alerts.size(); i++) {
            int level = alerts.get(i).getLevel();
            if (level < 1 || level > 4) {
                continue;
            }

            alertsByLevel.get(level).add(alerts.get(i));
        }

        int key = -1;
        if (alertsByLevel.get(4).size() > 0) {
            key = 4;
        } else if (alertsByLevel.get(3).size() > 0) {
            key = 3;
        } else if (alertsByLevel.get(2).size() > 0) {
            key = 2;
        } else if (alertsByLevel.get(1).size() > 0) {
            key = 1;
        }

        if (key != -1) {
            return alertsByLevel.get(key);
        } else {
            return null;
        }
    }

    private void clearAlertBuckets() {
        alertsByLevel.get(1).clear();
        alertsByLevel.get(2).clear();
        alertsByLevel.get(3).clear();
        alertsByLevel.get(4).clear();
    }

    /**
     * A single entry is returned directly; otherwise the list is sorted in place with
     * AlertSortComparator and its first element taken, which also reorders the shared bucket.
     * Assumes a non-empty list, which showAlerts checks before calling.
     */
    private WeatherAlertData pickMostUrgent(ArrayList<WeatherAlertData> alerts) {
        WeatherAlertData mostUrget = null;

        if (alerts.size() == 1) {
            mostUrget = alerts.get(0);
        } else {
            Collections.sort(alerts, new AlertSortComparator(this));
            mostUrget = alerts.get(0);
        }

        return mostUrget;
    }

    private void showAlertCard(WeatherAlertData alert) {
        String desc = weatherDataStore.getAlertDescription(alert.getLevel(),
                alert.getType());
        String city = alert.getCity();
        int type = alert.getType();
        int level = alert.getLevel();

        // Without a description for this level and type, no card is shown and nothing is written
        // to the alert history.
        if (desc == null || desc.length() <= 0) {
            return;
        }

        WeatherHistory.saveAlert(this.context, desc, alert);

        AlertCardCallback cardCallback = new AlertCardCallback(this);
        AlertCardBuilder alertCard = new AlertCardBuilder(cardCallback);
        alertCard.setShowInDrawer(true);
        alertCard.setSticky(false);
        alertCard.setShowPopup(true);
        alertCard.setWeatherListener(callback);
        alertCard.setDescription(desc);
        alertCard.setCity(city);
        alertCard.setAlertType(type);
        alertCard.setAlertLevel(level);
        addCard(1, alertCard);

        MessageHintHelper.getInstance().showMessageHint();

        EventStats.report(2, 1);
    }

    /**
     * Called after a delay by the receiver. Each step returns early when nothing is left: no
     * alerts, no new ones, or none at a level from 1 to 4.
     */
    final void showAlerts() {
        WeatherAlertData[] alerts = this.weatherDataStore.getAlerts();
        if (alerts == null || alerts.length == 0) {
            return;
        }

        ArrayList<WeatherAlertData> newAlerts = this.filterNewAlerts(alerts);
        if (newAlerts == null || newAlerts.size() == 0) {
            return;
        }

        //把所有的预警数据都保存至已展示的预警信息中
        this.saveAlerts(newAlerts);

        ArrayList<WeatherAlertData> mostSeriousAlerts = this.pickHighestLevel(newAlerts);
        if (mostSeriousAlerts == null || mostSeriousAlerts.size() == 0) {
            return;
        }

        WeatherAlertData mostUrgent = this.pickMostUrgent(mostSeriousAlerts);
        this.showAlertCard(mostUrgent);
    }

    /**
     * Alert time is in seconds and is scaled to milliseconds. Keys use minute precision in the
     * default time zone, so two alerts in the same minute produce the same key.
     */
    public static String formatTime(long t) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        t = t * 1000;
        return sdf.format(new Date(t));
    }

    private Boolean[] createFlags(int size) {
        Boolean[] flags = new Boolean[size];
        for (int i = 0; i < size; i++) {
            flags[i] = false;
        }

        return flags;
    }

    /**
     * For each saved key, compares against every alert not yet matched; matched alerts are skipped
     * so each is marked once. The prefix and format must stay identical to those in saveAlerts, or
     * no key will ever match.
     */
    private void markExisting(String[] unshowedAlerts, WeatherAlertData[] alerts, Boolean[] flags) {
        String prefix = weatherDataStore.getAlertKeyPrefix();
        for (int i = 0; i < unshowedAlerts.length; i++) {
            for (int j = 0; j < alerts.length; j++) {
                if (flags[j]) {
                    continue;
                }

                String newAlert = prefix + formatTime(alerts[j].getAlertTime());
                if (unshowedAlerts[i].equals(newAlert)) {
                    flags[j] = true;
                }
            }
        }
    }

    private HashMap<Integer, ArrayList<WeatherAlertData>> alertsByLevel
            = new HashMap<Integer, ArrayList<WeatherAlertData>>();

    /**
     * Keeps a direct reference to the provider and tracks its own registration, so repeated
     * register or unregister calls do nothing.
     */
    public static class WeatherUpdateBroadcastReceiver extends BroadcastReceiver {
        final KWeatherAlertMultiProvider provider;

        public WeatherUpdateBroadcastReceiver(KWeatherAlertMultiProvider provider) {
            this.provider = provider;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // All three switches and the exact action are required. The 500 ms delay on the
            // provider's main-thread handler runs showAlerts outside onReceive.
            if (WeatherEntry.isEnabled() && WeatherHistory.isAlertEnabled() && CoverStatusManager.isCoverActive() &&
                    action.equals("com.obsarel.weather.receiver.AlertDataChanged")) {
                provider.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        provider.showAlerts();
                    }
                }, 500);
            }
        }

        public void register(Context context) {
            if (registered)
                return;

            registered = true;

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.obsarel.weather.receiver.AlertDataChanged");
            context.registerReceiver(this, intentFilter);
        }

        public void unregister(Context context) {
            if (!registered)
                return;
            registered = false;
            // An IllegalArgumentException for a receiver the system no longer holds is ignored;
            // the flag is already false by then.
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                //接收器未注册
            }
        }

        private boolean registered = false;
    }
}
