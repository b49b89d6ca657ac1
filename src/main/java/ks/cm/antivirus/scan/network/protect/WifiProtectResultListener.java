/*
 * Receives the finished WifiProtectResult; WifiProtectScanThread calls it on the scan thread.
 */
package ks.cm.antivirus.scan.network.protect;

public interface WifiProtectResultListener {

	public void onResult(WifiProtectResult result);
}
