/*
 * Runnable that stops a WifiSpeedMonitor's timer; WifiSpeedMonitor posts it with a delay so
 * monitoring ends by itself.
 */
package ks.cm.antivirus.scan.network;

class StopMonitorTask implements Runnable{
                final WifiSpeedMonitor monitor;

                StopMonitorTask(WifiSpeedMonitor monitor) {
                    this.monitor = monitor;
                }

                @Override
                public void run() {
                    this.monitor.stopTimer();
                }
            }
