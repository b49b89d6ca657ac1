/*
 * Single shared entry point that keeps at most one wifi protection scan current. startScan cancels
 * the previous thread without waiting for it and starts a new one; the old thread keeps running
 * but no longer saves, since it is cancelled and no longer current.
 */
package ks.cm.antivirus.scan.network.protect;

public class WifiProtectScanner {
    private static WifiProtectScanner instance = new WifiProtectScanner();
    
    public static WifiProtectScanner getInstance() {
        return instance;
    }

    WifiProtectScanThread currentThread;
    
    private WifiProtectScanner(){
    }
    
	public synchronized void startScan(int type, WifiProtectResultListener resultListener, WifiProtectScanListener scanListener) {
		if (currentThread != null) {
			currentThread.cancel();
		}
		
		currentThread = new WifiProtectScanThread(this, type, resultListener, scanListener);
		currentThread.start();
	}
	
	public void cancelScan() {
	    if (currentThread != null) {
	    	currentThread.cancel();
	    	currentThread = null;
	    }
	}
	
	final synchronized void onThreadFinished(Thread thread) {
	    // Keeps an older thread that finishes late from clearing a newer one started meanwhile.
	    if (currentThread == thread) {
	        currentThread = null;
	    }
	}
}
