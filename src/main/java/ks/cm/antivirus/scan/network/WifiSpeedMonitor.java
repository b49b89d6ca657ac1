/*
 * Singleton that measures upload and download speed for a limited time, using ExactSpeedMonitor
 * when it is supported and a TrafficSpeedMonitor otherwise. startMonitor schedules StopMonitorTask
 * on the main looper, starts both monitors, picks the speed source and moves to START; stopTimer,
 * reached through the delayed task or stopMonitor, cancels that task, stops both monitors and
 * returns to STOP. The speed getters give 0 until a source is chosen and while the traffic monitor
 * is not running.
 */
package ks.cm.antivirus.scan.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drarivik.net.speed.monitor.ExactSpeedMonitor;
import com.drarivik.net.speed.monitor.TrafficSpeedMonitor;
import com.drarivik.utils.log.DebugMode;

public class WifiSpeedMonitor{
    public enum Status {START,STOP}
    private static WifiSpeedMonitor instance;
    private Status status = Status.STOP;
    private TrafficSpeedMonitor trafficMonitor;
    private SpeedSource speedSource;
    /**
     * Bound to the main looper, so the delayed stop runs on the main thread whatever thread
     * started monitoring.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable stopTask = new StopMonitorTask(this);

    public static synchronized WifiSpeedMonitor getInstance(Context context) {
        if (instance == null) {
            WifiSpeedMonitor wifiSpeedMonitor = new WifiSpeedMonitor(context);
            instance = wifiSpeedMonitor;
        }
        return instance;
    }

    public int getUploadSpeed(){
        if (speedSource == null || trafficMonitor==null || !trafficMonitor.isRunning()) return 0;
        return speedSource.getUploadSpeed();
    }

    public int getDownloadSpeed(){
        if (speedSource == null || trafficMonitor==null || !trafficMonitor.isRunning()) return 0;
        return speedSource.getDownloadSpeed();
    }

    /**
     * @param delay Monitor will be shutdown automatically after delay milliseconds.
     */
    public synchronized void startMonitor(int delay){
        // Calls made while already started are ignored, so they do not extend the delay.
        if (status == Status.STOP) {
            handler.postDelayed(stopTask, delay);
                ExactSpeedMonitor.getInstance().start();
                // The traffic monitor is told whether exact monitoring is unsupported, and that
                // same check picks the speed source on the next line.
                trafficMonitor.start(!ExactSpeedMonitor.isSupported());
                speedSource = ExactSpeedMonitor.isSupported() ? ExactSpeedMonitor.getInstance():trafficMonitor;

            this.status = Status.START;
        }
    }

    /**
     * Package-private so StopMonitorTask can call it; the status check makes a second call do
     * nothing.
     */
    final synchronized void stopTimer(){
        if (status == Status.START) {
            // Removes the pending stop so a manual stop does not leave the delayed task queued.
            handler.removeCallbacks(stopTask);
            trafficMonitor.stop();
                ExactSpeedMonitor.getInstance().stop();
            this.status = Status.STOP;
        }
    }

    /**
     * Waits for both monitors in turn; it does not take the object's lock itself, but stopMonitor
     * holds that lock while calling it.
     */
    public void awaitComplete() {
        DebugMode.log("WifiSpeedMonitor", "waitComplete>>");
            ExactSpeedMonitor.getInstance().awaitComplete();
        trafficMonitor.awaitComplete();
        DebugMode.log("WifiSpeedMonitor", "waitComplete<<");
    }

    /**
     ** 若停止已作的监控（手动提前停止）使用
     */
    public synchronized void stopMonitor() {
        DebugMode.log("WifiSpeedMonitor", "stopMonitor");
        stopTimer();
        awaitComplete();
    }

    /**
     * Reached only through getInstance, so the context given on the first call is the only one the
     * traffic monitor receives.
     */
    private WifiSpeedMonitor(Context context){
        this.trafficMonitor = new TrafficSpeedMonitor(context);
    }
}
