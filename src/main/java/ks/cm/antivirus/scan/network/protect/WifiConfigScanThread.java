/*
 * Runs WifiConfigScanner.scan off the caller's thread and stores the result in lastResult for
 * awaitResult to read after join.
 */
package ks.cm.antivirus.scan.network.protect;

class WifiConfigScanThread extends Thread {
    final WifiConfigScanner scanner;

    WifiConfigScanThread(WifiConfigScanner scanner) {
       this.scanner = scanner;
    }
    
    public void run() {
        scanner.lastResult = scanner.scan();
    }
}
