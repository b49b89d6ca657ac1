// Stand-in for the host app's cloud configuration. No cloud is reachable, so every item has its default.
package ks.cm.antivirus.cloud;

public class CloudConfig {

    public static int getInt(String section, String key, int defValue) {
        return defValue;
    }

    public static long getLong(String section, String key, long defValue) {
        return defValue;
    }

    public static boolean getBoolean(String section, String key, boolean defValue) {
        return defValue;
    }
}
