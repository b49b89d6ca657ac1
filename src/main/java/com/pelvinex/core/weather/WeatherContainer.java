/*
 * Hosts the weather card view inside a FrameLayout and ties it to the shared WeatherDataManager
 * singleton. Each constructor enables location requests and registers the action listener.
 * Attaching to a window repeats that and registers the coordinator and data listeners; detaching
 * unregisters all three and clears dataReady. bindWeatherView gets the card view from the manager,
 * adds it here, sets its style, registers the listeners and then starts either a location update
 * or a background refresh task. onWeatherDataChanged asks the manager for a refresh and broadcasts
 * a change intent when it reports ready, while openSettings shows a settings view through the news
 * callback no more than once per 1000 ms.
 */
package com.pelvinex.core.weather;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alterel.security_cn.cluster.weather.listener.ICoordinatorUIEventListener;
import com.alterel.security_cn.cluster.weather.listener.OnActionListener;
import com.cm.plugin.locker.plugin.LockerHostDelegate;
import com.pelvinex.weather.data.WeatherDataManager;
import com.pelvinex.core.mutual.BackgroundThread;
import com.pelvinex.core.ui.news.callback.CardCallback;
import com.pelvinex.core.ui.setting.KnobSettingView3;
import com.pelvinex.sdk.application.LockerApplication;
import com.pelvinex.sdk.application.LockerDataManager;

import java.util.Calendar;

public class WeatherContainer extends FrameLayout {

    Context context;
    private View weatherView = null;
    /**
     * Set by onWeatherDataChanged and cleared on detach; while it is false and a location is
     * known, bindWeatherView posts a refresh task.
     */
    boolean dataReady = false;
    private CardCallback newsCallback;
    /**
     * Time in ms of the last accepted openSettings call; because it starts at 0, the first call
     * always passes the 1000 ms gate.
     */
    private long lastRefreshTime = 0L;

    /**
     * Each handler is built around this container and kept in a field, so unregistering in
     * onDetachedFromWindow passes the very objects that were registered.
     */
    private ICoordinatorUIEventListener coordinatorListener = new CoordinatorEventHandler(this);
    private WeatherDataListener dataListener = new DataChangeHandler(this);
    private OnActionListener actionListener = new ActionHandler(this);

    public WeatherContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public WeatherContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public WeatherContainer(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        enableLocation();

        // Every manager lookup in this class passes the application context rather than the view's
        // own context.
        WeatherDataManager.getInstance(LockerApplication.getContext())
                .registerActionListener(actionListener);
    }

    private void enableLocation() {
        LockerHostDelegate.getModule().enableLocationRequest();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs initialize on every attach, so location requests are enabled again and the action
        // listener that detach removed is registered once more.
        initialize(context);
        WeatherDataManager weatherDataManager = WeatherDataManager.getInstance(LockerApplication.getContext());
        weatherDataManager.registerCoordinatorListener(coordinatorListener);
        weatherDataManager.registerDataListener(dataListener);
    }

    /**
     * Detached, the container leaves the manager's listeners, which would otherwise keep it
     * reachable; attaching registers them again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WeatherDataManager weatherDataManager = WeatherDataManager.getInstance(LockerApplication.getContext());
        weatherDataManager.unregisterCoordinatorListener(coordinatorListener);
        weatherDataManager.unregisterDataListener(dataListener);
        weatherDataManager.unregisterActionListener(actionListener);
        // Clearing this makes the next bindWeatherView with a known location post a fresh refresh
        // task.
        dataReady = false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    public void bindWeatherView(int cardStyle) {
        WeatherDataManager weatherDataManager = WeatherDataManager
                .getInstance(LockerApplication.getContext());

        // The manager may return null here; then nothing is added, but style and listeners are
        // still set below.
        weatherView = weatherDataManager.createWeatherView(true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        if (weatherView != null) {
            // A View can have only one parent and addView throws if it already has one, so the
            // card is first removed from any earlier parent.
            ViewGroup parent = (ViewGroup) weatherView.getParent();
            if (parent != null) {
                parent.removeView(weatherView);
            }
            addView(weatherView, params);
        }

        weatherDataManager.setStyle(cardStyle);
        weatherDataManager
                .registerCoordinatorListener(coordinatorListener);
        weatherDataManager.registerDataListener(dataListener);

        // Without a location only an update is requested; with one, a refresh task goes to the
        // background thread unless data is already marked ready.
        boolean hasLocation = LockerHostDelegate.getModule().hasLocation();
        if (!hasLocation) {
            LockerHostDelegate.getModule().requestLocationUpdate();
        } else if (!dataReady) {
            BackgroundThread.post(new LocationRefreshTask(this));
        }
    }

    public void startUpdates() {
        WeatherDataManager weatherDataManager = WeatherDataManager
                .getInstance(LockerApplication.getContext());
        weatherDataManager.startUpdates();
    }

    public void stopUpdates() {
        WeatherDataManager weatherDataManager = WeatherDataManager
                .getInstance(LockerApplication.getContext());
        weatherDataManager.stopUpdates();
    }

    public int[] getWeatherValues() {
        WeatherDataManager weatherDataManager = WeatherDataManager
                .getInstance(LockerApplication.getContext());
        return weatherDataManager.getWeatherValues();
    }

    public void onWeatherDataChanged() {
        WeatherDataManager weatherDataManager = WeatherDataManager
                .getInstance(LockerApplication.getContext());
        // A false result leaves dataReady false and sends no broadcast, so listeners only hear
        // about data the manager reports as ready.
        boolean isWeatherDataReady = weatherDataManager.requestRefresh();
        if (!isWeatherDataReady) {
            dataReady = false;
            return;
        }

        dataReady = true;

        Intent intent = new Intent("action_com_cmcm_pelvinex_weather_7days_weatherdatas_change");
        this.getContext().sendBroadcast(intent);
    }

    final void openSettings(Context context) {
        long now = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict: with the last accepted call at t, a call at t+1000 is ignored
        // and one at t+1001 shows the view.
        if (now - lastRefreshTime > 1000) {
            lastRefreshTime = now;
             // newsCallback must be set through setNewsCallback before this runs.
             newsCallback.showView(new KnobSettingView3(LockerDataManager.getInstance().getContext(),newsCallback));
        }
    }

    public void setNewsCallback(CardCallback callback) {
        this.newsCallback = callback;
    }
}
