/*
 * Runs a fixed set of wifi protection tasks side by side and waits for them. The type picks the
 * task set; each task receives the same latch, the same WifiProtectResult and the progress
 * listener, and runScan returns that shared result once the latch reaches zero.
 */
package ks.cm.antivirus.scan.network.protect;

import java.util.concurrent.CountDownLatch;

import ks.cm.antivirus.scan.network.protect.scantask.WifiBasicScanTask;
import ks.cm.antivirus.scan.network.protect.scantask.WifiDnsScanTask;
import ks.cm.antivirus.scan.network.protect.scantask.WifiGatewayScanTask;
import ks.cm.antivirus.scan.network.protect.scantask.WifiProtectScanTask;
import ks.cm.antivirus.scan.network.protect.scantask.WifiSecurityScanTask;
import ks.cm.antivirus.scan.network.protect.scantask.WifiSsidScanTask;

public class WifiScanTaskRunner {
	private int type;
	
	public WifiScanTaskRunner(int type) {
		this.type = type;
	}
	
	private WifiProtectScanTask[] createTasks(int type) {
        WifiProtectScanTask[] tasks;
        // Types 2 and 3 get four tasks, including a security task that also receives the type; any
        // other value gets two.
        switch (type) {
        case 2:
        case 3:
            tasks = new WifiProtectScanTask[] { new WifiGatewayScanTask(),
                    new WifiSsidScanTask(),
                    new WifiSecurityScanTask(type),
                    new WifiDnsScanTask() };
            break;
        default:
            tasks = new WifiProtectScanTask[] { new WifiBasicScanTask(),
                    new WifiSsidScanTask()};
        }
	    return tasks;
	}
	
	public WifiProtectResult runScan(WifiProtectScanListener scanListener) throws InterruptedException {
        WifiProtectResult result = new WifiProtectResult();

        WifiProtectScanTask[] tasks = createTasks(type);
        // One count per task, so with type 3 the latch starts at 4 and await returns after four
        // count-downs.
        CountDownLatch countDownLatch = new CountDownLatch(tasks.length); 
        for (WifiProtectScanTask task : tasks) {
             task.execute(countDownLatch, result, scanListener);
        }
        // An interrupt here throws InterruptedException and no result is returned;
        // WifiProtectScanThread handles that case.
        countDownLatch.await();
        
        return result;
	}
}
