/*
 * Names the ssid_pw table, its SSID, CAPABILITIES and PW columns, and one index.
 */
package ks.cm.antivirus.scan.network.database;

public class SsidPwTable {
    
    public static String tableName = "ssid_pw";

    public static enum Columns {
        SSID,
        CAPABILITIES, 
        PW
    }

    public static enum Index {

        INDEX_SSID_CAPABILITIES_MAP_SSID_CAP

    };
}
