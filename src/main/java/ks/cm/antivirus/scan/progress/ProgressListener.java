/*
 * Receives integer progress values forwarded by BaseWiFiBoostScanPage.notifyProgress.
 */
package ks.cm.antivirus.scan.progress;

public interface ProgressListener {
	void onProgress(int progress);
}
