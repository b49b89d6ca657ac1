// Stand-in for the host app's Wi-Fi protection scan: what a scan task reports along with its progress.
package ks.cm.antivirus.scan.network.protect.scantask;

import ks.cm.antivirus.scan.network.protect.WifiProtectResult;

public class WifiScanTaskContext {
    private final WifiProtectScanTask mTask;
    private final WifiProtectResult mResult;

    public WifiScanTaskContext(WifiProtectScanTask task, WifiProtectResult result) {
        mTask = task;
        mResult = result;
    }

    public WifiProtectScanTask getTask() {
        return mTask;
    }

    public WifiProtectResult getResult() {
        return mResult;
    }
}
