/*
 * Base for summaries of a group of wifi risk items shown to the user. Subclasses supply the
 * resource texts and an image address, and assignItemsTo chooses which list of a WifiScanResultSet
 * receives the items; the base class keeps the items and counts and lists the risky ones.
 */
package ks.cm.antivirus.scan.network.protect;

import java.util.ArrayList;

import com.alterel.security_cn.cluster.safe.WifiRiskItem;
import com.cms.safe.bridge.AppContextProvider;

public abstract class WifiRiskSummary {
    private ArrayList<WifiRiskItem> items;
    
    public WifiRiskSummary(ArrayList<WifiRiskItem> items) {
        this.items = items;
    }
    
    public abstract String getTitle();
    
    public abstract void assignItemsTo(WifiScanResultSet result);
    
    public abstract String getDescription();
    
    public abstract String getActionText();

    public abstract String getSecondaryActionText();

    public abstract String getCancelText();

    public abstract String getImageUrl();

    public abstract String getDetailText();
    
    public ArrayList<WifiRiskItem> getItems() {
        return items;
    }
    
    public boolean isEmpty() {
        return items.isEmpty();
    }
    
	/**
	 * Lists at most three risky items, one per line as a dash and the name, then drops the
	 * trailing newline. Example: risky A, safe B, risky C give two lines, A then C; no risky items
	 * give an empty string.
	 */
	public String buildTopItemsText() {
		String result = "";
		
		int count = 0;
		for (WifiRiskItem item : items) {
			if (count == 3) {
				break;
			}
			
			if(item.isRisky()) {
				result += "- " + item.getName() + "\n";
				count++;
			}
		}
		
		return result.length() > 0 ? result.substring(0, result.length() - 1) : "";
	};
	
	public int countRisky() {
	    int count = 0;
	    for (WifiRiskItem resultItem : items) {
	    	if (resultItem.isRisky()) {
	    		count++;
	    	}
	    }
	    
	    return count;
	}
	
	/**
	 * Looks up the string through the application context from AppContextProvider.
	 */
	protected String getResourceString(int resId){
		return AppContextProvider.getContext().getString(resId);
	}
}
