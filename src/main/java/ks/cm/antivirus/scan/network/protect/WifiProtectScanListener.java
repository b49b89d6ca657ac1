/*
 * Progress callback handed to every scan task by WifiScanTaskRunner.runScan; each call carries a
 * task item, a progress value and the task's context.
 */
package ks.cm.antivirus.scan.network.protect;

import ks.cm.antivirus.scan.network.protect.scantask.WifiProtectScanTask;
import ks.cm.antivirus.scan.network.protect.scantask.WifiScanTaskContext;

public interface WifiProtectScanListener {

	public void onScanTaskItem(WifiProtectScanTask.ScanTaskItem scanItem,
	        int progress, WifiScanTaskContext context);
}
