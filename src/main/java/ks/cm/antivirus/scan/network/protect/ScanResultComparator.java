/*
 * Orders wifi risk items for display using the scanner's compareFlags, where a true flag sorts
 * before a false one.
 */
package ks.cm.antivirus.scan.network.protect;

import java.util.Comparator;

import com.alterel.security_cn.cluster.safe.WifiRiskItem;

class ScanResultComparator implements Comparator<WifiRiskItem> {
    final WifiConfigScanner scanner;

    ScanResultComparator(WifiConfigScanner scanner) {
        this.scanner = scanner;
    }
    
    /**
     * Keys in order: risky first, then preferred first, then newest timestamp first, then name
     * ascending; a later key is read only when every earlier one ties.
     */
    public int compareScanItems(WifiRiskItem item1, WifiRiskItem item2) {
        int result = scanner.compareFlags(item1.isRisky(), item2.isRisky());
        if (result != 0) {
            return result;
        }
        result = scanner.compareFlags(item1.isPreferred(), item2.isPreferred());
        if (result != 0) {
            return result;
        }
        // Arguments are swapped to sort newest first: item1 at 100 and item2 at 200 gives
        // Long(200).compareTo(100) = 1, so item2 comes first.
        result = new Long(item2.getTimestamp()).compareTo(new Long(item1.getTimestamp()));
        if (result != 0) {
            return result;
        }
        result = item1.getName().compareTo(item2.getName());
        return result;
    }

    public int compare(WifiRiskItem item1, WifiRiskItem item2) {
        return compareScanItems(item1, item2);
    }
}
