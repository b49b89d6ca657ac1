// Stand-in for the host app's cloud recommendation configuration. No cloud is reachable, so every item
// has its default.
package ks.cm.antivirus.recommend;

public class RecommendConfig {

    public static int getInt(String section, String key, int defValue) {
        return defValue;
    }
}
