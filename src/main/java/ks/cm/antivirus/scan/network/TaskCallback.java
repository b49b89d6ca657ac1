/*
 * Scan listener that counts hosts of risk type 0 or 1 into its owning WifiRiskScanner's riskCount
 * and zeroes that count when a scan starts. Each event acts only when the start time set on this
 * callback equals the owner's current startTime, and that check and update run while holding the
 * callback's lock.
 */
package ks.cm.antivirus.scan.network;

import ks.cm.antivirus.scan.network.wifi.HostBean;
import ks.cm.antivirus.scan.network.wifi.WifiScanListener;

class TaskCallback implements WifiScanListener {
    private long startTime;
    final WifiRiskScanner owner;

    TaskCallback(WifiRiskScanner wifiRiskScanner) {
        this.owner = wifiRiskScanner;
        // -1 does not match the owner's initial startTime of 0, so events are ignored until
        // setStartTime is called.
        startTime=-1L;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onScanFinished(boolean flag) {

    }

    @Override
    public void onScanProgress(int code, long progress) {

    }

    @Override
    public void onHostFound(HostBean bean) {
        int risk;
        synchronized (this) {
            if (startTime == owner.startTime) {
                risk = bean.riskType;
                // Risk types 0 and 1 both add one; any other type leaves the count unchanged.
                if (0 == risk) {
                    this.owner.riskCount++;
                }else if (1 == risk) {
                    this.owner.riskCount++;
                }
            }
        }
    }

    @Override
    public void onScanStarted(long time) {
        synchronized (this) {
            if (startTime == owner.startTime) {
                this.owner.riskCount=0;
            }
        }
    }
}
