/*
 * Collects the findings of one wifi protection scan as bits in resultMask and ties them to the
 * connected network. Scan tasks fill the mask; WifiProtectScanThread then calls loadCurrentNetwork
 * and, for a current uncancelled scan, saveToDatabase, which turns the mask into a single link
 * state and stores it under the network's SSID and security. DbConfigReader later reads those
 * states back to sort configs.
 */
package ks.cm.antivirus.scan.network.protect;

import android.net.wifi.WifiConfiguration;

import com.alterel.security_cn.cluster.safe.BaseWifiScanResult;
import com.cms.safe.bridge.AppContextProvider;
import com.drarivik.utils.log.DebugMode;

import java.net.URLEncoder;

import ks.cm.antivirus.scan.network.WifiUtil;
import ks.cm.antivirus.scan.network.database.ApLinkTable;
import ks.cm.antivirus.scan.network.database.WifiLinkDatabase;

public class WifiProtectResult extends BaseWifiScanResult {
    
    /**
     * WifiProtectScanThread calls this before saveToDatabase, which saves nothing while
     * configuration is null.
     */
    public void loadCurrentNetwork() {
        final WifiConfiguration wifiConfig = WifiUtil.getCurrentConfiguration(AppContextProvider.getContext());
        if (wifiConfig == null) {
            // The fields describing the network keep whatever values they already had.
            noCurrentNetwork = true;
            DebugMode.log("WiFiProtect", "Can not acquire current network info");
            return;
        }

        configuration = wifiConfig;
        ssid = WifiUtil.stripQuotes(wifiConfig.SSID);
        bssid = WifiUtil.stripQuotes(wifiConfig.BSSID);
        security = WifiUtil.describeSecurity(wifiConfig);
    }
    
    public WifiProtectResult() {
    }
    
	public WifiProtectResult(ResultItem item) {
	    // OR-ing keeps bits already set, so several results combine without losing any finding.
	    resultMask |= item.mask;
    }
	
	public void merge(WifiProtectResult another) {
        resultMask |= another.resultMask;
    }
	
	/**
	 * The first set flag in this order decides: DISCONNECTED, NEED_TO_LOGIN, SSL_CHEAT,
	 * PUBLIC_WIFI; with none of them, SAFE when hasRisk is false, else UNKNOWN. Example: SSL_CHEAT
	 * and PUBLIC_WIFI both set give SSL_ERROR.
	 */
	public ApLinkTable.LinkState computeLinkState() {
        ApLinkTable.LinkState linkState = ApLinkTable.LinkState.UNKNOWN;
        if (hasResult(BaseWifiScanResult.ResultItem.DISCONNECTED)) {
            linkState = ApLinkTable.LinkState.INTERNET_NOT_AVAILABLE;
        } else if (hasResult(BaseWifiScanResult.ResultItem.NEED_TO_LOGIN)) {
            linkState = ApLinkTable.LinkState.SECONDARY_LOGIN;
        } else if (hasResult(BaseWifiScanResult.ResultItem.SSL_CHEAT)) {
            linkState = ApLinkTable.LinkState.SSL_ERROR;
        } else if (hasResult(BaseWifiScanResult.ResultItem.PUBLIC_WIFI)) {
            linkState = ApLinkTable.LinkState.PUBLIC;
        } else if (!hasRisk()) {
        	linkState = ApLinkTable.LinkState.SAFE;
        }
        return linkState;
	}
	
	public void saveToDatabase() {
	    if (configuration == null)
	        return;
	    
	    String encodedSsid;
        try {
            // The SSID is URL-encoded as UTF-8 before saving; if encoding throws, nothing is
            // saved.
            encodedSsid = URLEncoder.encode(ssid, "utf-8");
        } catch (Exception e) {
            return;
        }

        ApLinkTable.LinkState linkState = computeLinkState();
        WifiLinkDatabase wifiLinkRecords = WifiLinkDatabase.getInstance();
        wifiLinkRecords.saveLinkState(encodedSsid, null, security, linkState, false, extraInfo);
	}
}
