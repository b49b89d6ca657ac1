/*
 * Builds lists of saved wifi networks that look risky, from the system's configured networks and
 * the stored link records. scan keys each configuration by SSID and security, lets a
 * DbConfigReader sort those with database records into an SSL list and the public list, then adds
 * the remaining unsecured configs as public, sorts each list and may clear them all. startScan
 * runs scan on a WifiConfigScanThread, and awaitResult joins that thread and returns lastResult.
 * The state ordinals and compareFlags are read by DbConfigReader and ScanResultComparator.
 */
package ks.cm.antivirus.scan.network.protect;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alterel.security_cn.cluster.safe.WifiRiskItem;
import com.cms.safe.bridge.AppContextProvider;
import com.drarivik.utils.log.DebugMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import ks.cm.antivirus.scan.network.RiskyWifiItem;
import ks.cm.antivirus.scan.network.WifiModuleConfig;
import ks.cm.antivirus.scan.network.WifiUtil;
import ks.cm.antivirus.scan.network.database.ApLinkTable;
import ks.cm.antivirus.scan.network.database.WifiLinkDatabase;

public class WifiConfigScanner {
    /**
     * Created once per scanner, and a Java thread can be started only once, so each scanner
     * supports a single startScan; a second call throws IllegalThreadStateException.
     */
    private Thread scanThread = new WifiConfigScanThread(this);
    
    /**
     * Written by the scan thread and read by awaitResult after join, which makes the write
     * visible.
     */
    WifiScanResultSet lastResult;
    /**
     * Ordinals that DbConfigReader compares with the link state stored in each database record.
     */
    final int internetNotAvailableState = ApLinkTable.LinkState.INTERNET_NOT_AVAILABLE.ordinal();
    final int secondaryLoginState = ApLinkTable.LinkState.SECONDARY_LOGIN.ordinal();
    final int sslErrorState = ApLinkTable.LinkState.SSL_ERROR.ordinal();
    private final boolean reportOnly;

	private boolean clearIfFewThreats;
    
    public WifiConfigScanner() {
    	reportOnly = false;
    	clearIfFewThreats = true;
    }
    
    /**
     * Returns -1 when only flag1 is true and 1 when only flag2 is true, so a sort puts true before
     * false; equal flags give 0.
     */
    final int compareFlags(boolean flag1, boolean flag2) {
        if (flag1 == flag2) {
            return 0;
        }
        return flag1 ? -1 : 1;
    }
    
    /**
     * Sorts in place; the list passed in is the same object later stored in the result set.
     */
    private void sortByRisk(ArrayList<WifiRiskItem> list) {
    	Collections.sort(list, new ScanResultComparator(this));
    }
    
    final WifiScanResultSet scan() {
    	DebugMode.log("WifiConfigScanner", "Start scan");
        WifiScanResultSet intentResult = new WifiScanResultSet();
        
        Context context = AppContextProvider.getContext();
        List<WifiConfiguration> wifiConfigs = null;
        // An exception from the service lookup is printed and treated like a null list of
        // configured networks.
        try {
            WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            wifiConfigs = manager.getConfiguredNetworks();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no configurations, the three lists are empty and the database is never queried.
        if (wifiConfigs == null) {
        	intentResult.setPublicList(new ArrayList<WifiRiskItem>(0));
        	intentResult.setSslList(new ArrayList<WifiRiskItem>(0));
        	intentResult.setRiskList(new ArrayList<WifiRiskItem>(0));
        	DebugMode.log("WifiConfigScanner", "Scan finish because of no config");
        	return intentResult;
        }
        
        // Stays empty when no configuration has status CURRENT.
        String currentSsidSec = "";
        HashMap<String, WifiConfiguration> configSsidSecMap = new HashMap<String, WifiConfiguration>(wifiConfigs.size());
        for (WifiConfiguration config : wifiConfigs) {
            // Key is the unquoted SSID, an underscore and the security description; two configs
            // with the same key keep only the later one in the map.
            String ssidSecurity = WifiUtil.stripQuotes(config.SSID) + "_" + WifiUtil.describeSecurity(config);
            configSsidSecMap.put(ssidSecurity, config);
            if (config.status == WifiConfiguration.Status.CURRENT) {
                currentSsidSec = ssidSecurity;
            }
            DebugMode.log("WifiConfigScanner", "Find config:" + ssidSecurity);
        }

        
        ArrayList<WifiRiskItem> sslList = new ArrayList<WifiRiskItem>();
        ArrayList<WifiRiskItem> riskList = new ArrayList<WifiRiskItem>();
        ArrayList<WifiRiskItem> publicList = new ArrayList<WifiRiskItem>();
        
        // Unsecured networks recorded in the database are collected together with the public ones
        WifiLinkDatabase wifiLinkRecords = WifiLinkDatabase.getInstance();
        wifiLinkRecords.queryAll(new DbConfigReader(this, wifiLinkRecords, configSsidSecMap, currentSsidSec, 
                sslList, publicList));
               
        // Configs matched in the database were removed from the map by the reader
        Set<String> itSsidSecKeys = configSsidSecMap.keySet();
        // Configs left here have no matching record; each unsecured one becomes a RiskyWifiItem
        // marked PUBLIC, and secured ones are ignored.
        int publicState = ApLinkTable.LinkState.PUBLIC.ordinal();
        for (String ssidSecurity : itSsidSecKeys) {
            final WifiConfiguration config = configSsidSecMap.get(ssidSecurity);
            if (!WifiUtil.isSecured(config)) {
                WifiRiskItem publicItem = new RiskyWifiItem(config);
                DebugMode.log("WifiConfigScanner", "Find public config from system:" + publicItem);
                // Skips the current network, which the reader also left in the map.
                if (currentSsidSec.equals(publicItem.getConfigKey())) {
                    DebugMode.log("WifiConfigScanner", "Skip current wifi config:" + currentSsidSec);
                    continue;
                }
                publicItem.setLinkState(publicState);
                publicList.add(publicItem);
            }
        }
        
        // Each list is ordered risky, preferred, newest, then by name before it is stored.
        sortByRisk(publicList);
        intentResult.setPublicList(publicList);
        sortByRisk(sslList);
        intentResult.setSslList(sslList);
        sortByRisk(riskList);
        intentResult.setRiskList(riskList);
        
        // countThreats counts only items whose isRisky is true; when WifiModuleConfig.isRiskyCount
        // rejects that total, all three lists are emptied in place, which also empties the lists
        // built above since the set holds the same objects.
        if (clearIfFewThreats && intentResult != null && !WifiModuleConfig.isRiskyCount(intentResult.countThreats())) {
            Log.d("WifiConfigScanner", "Clear data because the number of threat is too few");
            intentResult.clearAll();
        }
        
        return intentResult;
    }
    
    /**
     * Returns at once; call awaitResult to get the lists.
     */
    public void startScan() {
        scanThread.start();
    }

    /**
     * Blocks until the scan thread ends and returns null if interrupted while waiting; without
     * startScan, join returns at once on the unstarted thread and lastResult is still null.
     */
    public WifiScanResultSet awaitResult() {
        WifiScanResultSet result;
        try {
            scanThread.join();
            result = lastResult;
        } catch (InterruptedException e) {
            result = null;
        }
        return result;
    }
}
