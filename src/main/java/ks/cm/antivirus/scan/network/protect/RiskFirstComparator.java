/*
 * Orders wifi risk items so that risky ones come before the rest; items of equal riskiness compare
 * as 0.
 */
package ks.cm.antivirus.scan.network.protect;

import java.util.Comparator;

import com.alterel.security_cn.cluster.safe.WifiRiskItem;

class RiskFirstComparator implements Comparator<WifiRiskItem> {
    final WifiScanResultSet resultSet;

    RiskFirstComparator(WifiScanResultSet resultSet) {
        this.resultSet = resultSet;
    }
    
    public int compareRisk(WifiRiskItem item1, WifiRiskItem item2) {
        boolean risk1 = item1.isRisky();
        boolean risk2 = item2.isRisky();
        
        // Example: a safe item1 against a risky item2 gives 1, so item2 sorts first; two risky or
        // two safe items give 0.
        if (!risk1 && risk2) {
            return 1;
        }       
        if (risk1 && !risk2) {
            return -1;
        }
        return 0;
    }

    public int compare(WifiRiskItem item1, WifiRiskItem item2) {
        return compareRisk(item1, item2);
    }
}
