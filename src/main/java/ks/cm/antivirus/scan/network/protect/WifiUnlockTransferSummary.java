/*
 * Summary whose texts come from the unlock string resources and whose items go into the result
 * set's public list, where WifiConfigScanner gathers unsecured networks. Its getters follow the
 * same pattern as WifiSslRiskSummary.
 */
package ks.cm.antivirus.scan.network.protect;

import java.util.ArrayList;

import com.alterel.security_cn.cluster.safe.WifiRiskItem;
import com.cms.res.WifiTextResources;

public class WifiUnlockTransferSummary extends WifiRiskSummary {
    
    public WifiUnlockTransferSummary(ArrayList<WifiRiskItem> items) {
        super(items);
    }
    
    @Override
    public String getTitle() {
        return getResourceString(WifiTextResources.unlockTitleRes);
    }

    @Override
    public String getDescription() {
        return getResourceString(WifiTextResources.unlockDescriptionRes);
    }

    @Override
    public String getActionText() {
        return getResourceString(WifiTextResources.unlockActionRes);
    }

    @Override
    public String getSecondaryActionText() {
        return getResourceString(WifiTextResources.unlockSecondaryRes);
    }

    @Override
    public String getCancelText() {
        return getResourceString(WifiTextResources.unlockCancelRes);
    }

    @Override
    public String getImageUrl() {
        // Constant image address rather than a string resource lookup.
        return "http://images.example/res/drawable/intl_wifi_instruction_unlocktransfering_f9cb0f20-b5b5-11e4-9f5c-0800200c9a66.png";
    }

    @Override
    public String getDetailText() {
        return getResourceString(WifiTextResources.unlockDetailRes);
    }

    @Override
    public void assignItemsTo(WifiScanResultSet result) {
        // Replaces the public list with this summary's own list object; a null list becomes an
        // empty one in setPublicList.
        result.setPublicList(getItems());
    }
}
