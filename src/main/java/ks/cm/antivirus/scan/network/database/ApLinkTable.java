/*
 * Holds the ap_linking_freq table name plus enum constants naming its columns, its link states and
 * its single index, whose name joins SSID and capabilities.
 */
package ks.cm.antivirus.scan.network.database;

public class ApLinkTable {
    
    public static String tableName = "ap_linking_freq";

    public static enum Columns {
        SSID,
        CAPABILITIES,
        START_TIME, 
        LAST_TIME,
        LINK_COUNT, 
        LINK_STATE,
        IS_WHILTE,
        LAST_SPEED_TEST_TIME,
        IS_POWER_SAVING,
        MAX_SPEED,
        COND_LINK,
    }

    public static enum LinkState {
        UNKNOWN, INTERNET_NOT_AVAILABLE, SECONDARY_LOGIN, SSL_ERROR, PUBLIC, SAFE
    };

    public static enum Index {

        IDX_APLINK_SSID_CAP

    };
}
