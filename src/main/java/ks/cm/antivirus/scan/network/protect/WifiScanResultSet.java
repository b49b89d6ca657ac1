/*
 * Holds the three lists a wifi config scan produces: public, SSL and risk. WifiConfigScanner fills
 * them with setters, counts threats across them and may clear them; persistAll then writes each
 * list to the database and passes it to WifiUtil.removeNetworks. A WifiRiskSummary subclass can
 * also replace one list through assignItemsTo.
 */
package ks.cm.antivirus.scan.network.protect;

import java.util.ArrayList;
import java.util.Comparator;

import com.alterel.security_cn.cluster.safe.WifiRiskItem;

import ks.cm.antivirus.scan.network.WifiUtil;
import ks.cm.antivirus.scan.network.database.WifiLinkDatabase;

public class WifiScanResultSet {
    private ArrayList<WifiRiskItem> publicList = new ArrayList<WifiRiskItem>(0);
    private ArrayList<WifiRiskItem> sslList = new ArrayList<WifiRiskItem>(0);
    private ArrayList<WifiRiskItem> riskList = new ArrayList<WifiRiskItem>(0);
    Comparator<WifiRiskItem> comparator = new RiskFirstComparator(this);
    
    public ArrayList<WifiRiskItem> getPublicList() {
        return publicList;
    }
    
    public ArrayList<WifiRiskItem> getSslList() {
        return sslList;
    }

    /**
     * A null list becomes an empty one, so counting and clearing never meet null; a non-null list
     * is kept as the same object.
     */
    public void setPublicList(ArrayList<WifiRiskItem> publicList) {
        if (publicList == null) {
            this.publicList = new ArrayList<WifiRiskItem>();
        } else {
            this.publicList = publicList;
        }
    }

    public void setSslList(ArrayList<WifiRiskItem> sslList) {
        if (sslList == null) {
            this.sslList = new ArrayList<WifiRiskItem>();
        } else {
            this.sslList = sslList;
        }
    }

    public void setRiskList(ArrayList<WifiRiskItem> riskList) {
        if (riskList == null) {
            this.riskList = new ArrayList<WifiRiskItem>();
        } else {
            this.riskList = riskList;
        }
    }

    /**
     * Counts only items whose isRisky is true, summed over the three lists.
     */
    public int countThreats() {
        return 0 + countPublic() + countSsl() + countRisk(); 
    }
    
    public int countPublic() {
    	return countRiskyIn(publicList);
    }

    public int countSsl() {
    	return countRiskyIn(sslList);
    }

    public int countRisk() {
    	return countRiskyIn(riskList);
    }
    
    private int countRiskyIn(ArrayList<WifiRiskItem> list){
        int count = 0;
        for (WifiRiskItem resultItem : list) {
        	if (resultItem.isRisky()) {
        		count++;
        	}
        }
        return count;
    }

	/**
	 * Empties the stored list objects in place, so any other holder of the same lists sees them
	 * empty too.
	 */
	public void clearAll() {
		publicList.clear();
		sslList.clear();
		riskList.clear();
    }

	private void persistList(ArrayList<WifiRiskItem> list) {
		WifiLinkDatabase database = WifiLinkDatabase.getInstance();
		database.saveItems(list);
		WifiUtil.removeNetworks(list);
	}

	/**
	 * Order is public, SSL, then risk; within each list the items are saved before the networks
	 * are removed.
	 */
	public void persistAll() {
	    persistList(publicList);
	    persistList(sslList);
	    persistList(riskList);
    }
}
