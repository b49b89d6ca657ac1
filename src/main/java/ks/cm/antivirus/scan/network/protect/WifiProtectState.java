/*
 * Process-wide holder, obtained through a SingletonFactory, for the current wifi risk summary and
 * whether it has been loaded. It starts with a null summary and loaded set to false; callers set
 * both and read them back.
 */
package ks.cm.antivirus.scan.network.protect;

import com.common.SingletonFactory;

public class WifiProtectState {
    private WifiRiskSummary summary;
    private boolean loaded;
    
    private static SingletonFactory<WifiProtectState> factory = new WifiProtectStateFactory();

    public static WifiProtectState getInstance() {
        return factory.get();
    }
    
    public WifiRiskSummary getSummary() {
        return summary;
    }
    
    public void setSummary(WifiRiskSummary summary) {
        this.summary = summary;
    }
    
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
    
    public boolean isLoaded() {
        return loaded;
    }
}
