/*
 * Supplies current upload and download speeds, read by WifiSpeedMonitor.
 */
package ks.cm.antivirus.scan.network;

public interface SpeedSource {
    int getUploadSpeed();
    int getDownloadSpeed();
}
