/*
 * Process-wide singleton that runs at most one WifiScanTask and reports the risky host count that
 * its TaskCallback adds up. start stops the current task when the connected SSID differs from the
 * last one seen, then launches a new task if none is running; each launch records a start time and
 * hands it to the callback.
 */
package ks.cm.antivirus.scan.network;

import com.cms.safe.bridge.AppContextProvider;

import ks.cm.antivirus.scan.network.wifi.WifiScanTask;

public class WifiRiskScanner {
    private static WifiRiskScanner instance;

    private TaskCallback callback = new TaskCallback(this);
    /**
     * Package-private so TaskCallback can update the count and compare start times.
     */
    int riskCount = 0;
    long startTime = 0;
    private WifiScanTask task;
    private String lastSsid = "";

    public static synchronized WifiRiskScanner getInstance() {
        if (instance == null) {
            instance = new WifiRiskScanner();
        }
        return instance;
    }

    private boolean ssidChanged() {
        String ssid = WifiUtil.getCurrentSsid(AppContextProvider.getContext());
        boolean b = !this.lastSsid.equals(ssid);
        if (b) {
            // The stored SSID changes only when a difference is found.
            this.lastSsid = ssid;
        }
        return b;
    }

    public void start(){
        if (ssidChanged()) {
            // An SSID change stops the running task, so the check below starts a fresh scan for
            // the new network.
            stop();
        }

        // While a task is running on the same SSID, start does nothing.
        if (task == null) {
            this.startTime = System.currentTimeMillis();
            callback.setStartTime(this.startTime);

            task = new WifiScanTask(callback);
            // A new WifiScanTask for every run, since an AsyncTask can be executed only once.
            task.execute(new Void[]{});
        }
    }

    public void stop() {
        if (task != null) {
            task.stopScan();
            if (!task.isCancelled()) {
                // cancel(true) also interrupts the task's thread if it is running.
                task.cancel(true);
            }
            // Cleared so isRunning reports false and the next start creates a new task.
            task=null;
        }
    }

    public int getRiskCount() {
        return riskCount;
    }

    public boolean isRunning() {
        return task != null;
    }
}
