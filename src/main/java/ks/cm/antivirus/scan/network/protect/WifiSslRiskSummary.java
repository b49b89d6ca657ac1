/*
 * Summary for items with SSL errors, with each text taken from the matching SSL string resource.
 * assignItemsTo puts its items into the result set's SSL list, the list WifiConfigScanner fills
 * from SSL_ERROR records.
 */
package ks.cm.antivirus.scan.network.protect;

import java.util.ArrayList;

import com.alterel.security_cn.cluster.safe.WifiRiskItem;
import com.cms.res.WifiTextResources;

public class WifiSslRiskSummary extends WifiRiskSummary {

    public WifiSslRiskSummary(ArrayList<WifiRiskItem> items) {
        super(items);
    }

    @Override
    public String getTitle() {
        return getResourceString(WifiTextResources.sslTitleRes);
    }

    @Override
    public String getDescription() {
        return getResourceString(WifiTextResources.sslDescriptionRes);
    }

    @Override
    public String getActionText() {
        return getResourceString(WifiTextResources.sslActionRes);
    }

    @Override
    public String getSecondaryActionText() {
        return getResourceString(WifiTextResources.sslSecondaryRes);
    }

    @Override
    public String getCancelText() {
        return getResourceString(WifiTextResources.sslCancelRes);
    }

	@Override
	public String getImageUrl() {
		// Constant image address rather than a string resource lookup.
		return "http://images.example/res/drawable/intl_wifi_instruction_sslrisk_f9cb0f20-b5b5-11e4-9f5c-0800200c9a66.png";
	}

	@Override
    public String getDetailText() {
	    return getResourceString(WifiTextResources.sslDetailRes);
    }

	@Override
    public void assignItemsTo(WifiScanResultSet result) {
		// Stores the same list object, so later changes through either side show in both.
		result.setSslList(getItems());
	}   
}
