/*
 * Runs one wifi protection scan in the background through WifiScanTaskRunner and reports the
 * result to a listener. WifiProtectScanner starts it and may cancel it; only the manager's
 * current, uncancelled thread on a connected wifi saves its result to the database. When run ends,
 * it tells the manager so the manager can drop its reference.
 */
package ks.cm.antivirus.scan.network.protect;

import android.content.Context;

import java.util.ArrayList;

import com.cms.safe.bridge.AppContextProvider;

import ks.cm.antivirus.scan.network.WifiUtil;
import ks.cm.antivirus.scan.network.protect.scantask.WifiScanTaskContext;

class WifiProtectScanThread extends Thread {
	final WifiProtectScanner manager;
    private WifiProtectResultListener resultListener;
	private WifiScanTaskRunner runner;
	private boolean cancelled = false;
	private WifiProtectScanListener scanListener;

	WifiProtectScanThread(WifiProtectScanner scanner, int type, WifiProtectResultListener resultListener, WifiProtectScanListener scanListener) {
	    super();
	    manager = scanner;
	    this.scanListener = scanListener;
	    this.runner = new WifiScanTaskRunner(type);
	    if (resultListener != null) {
            this.resultListener = resultListener;
        }
	}
	
	/**
	 * Nulling the listener stops later callbacks that read the field, and the flag blocks the
	 * save.
	 */
	public void cancel() {
	    resultListener = null;
	    cancelled = true;
	}
	
	private void doScan() {
        WifiProtectResult result = new WifiProtectResult();
        ArrayList<WifiScanTaskContext> contexts = new ArrayList<WifiScanTaskContext>();
        
        
		try {
			result = runner.runScan(scanListener);
		} catch (InterruptedException e) {
		    if (resultListener != null) {
                resultListener.onResult(result);
            }
		    return;
		}
        result.loadCurrentNetwork();

        Context context = AppContextProvider.getContext();
        // Only the latest, uncancelled scan on a connected wifi is saved
        if (this == manager.currentThread && WifiUtil.isWifiConnected(context) && !cancelled) {
            result.saveToDatabase();
        // Read once into a local so a cancel between the check and the call cannot null it.
        WifiProtectResultListener listener = resultListener;
        if (listener != null) {
                listener.onResult(result);
        }
        } else {
            if (resultListener != null) {
                resultListener.onResult(result);
            }
        }
	}
	
	@Override
	public void run(){
	    doScan();
	    // Clears the manager's current thread only if it is still this one.
	    manager.onThreadFinished(this);
	    resultListener = null;
	}
}
