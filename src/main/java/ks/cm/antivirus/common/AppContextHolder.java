/*
 * Holds the one AppContext, which is created when this class is first initialized by getInstance.
 */
package ks.cm.antivirus.common;

class AppContextHolder {
    /**
     * AppContext单例，延迟加载
     */
    public static final AppContext INSTANCE = new AppContext();
}
