/*
 * Names the ssid_bssid_mapping table, its SSID, CAPABILITIES and BSSID columns, and its one index.
 */
package ks.cm.antivirus.scan.network.database;

public class SsidBssidMappingTable {
    
    public static String tableName = "ssid_bssid_mapping";

    public static enum Columns {
        SSID,
        CAPABILITIES,
        BSSID
    }

    public static enum Index {
        
        INDEX_SSID_BSSID_MAP_SSID_CAP

    };
}
