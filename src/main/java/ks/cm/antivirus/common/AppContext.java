package ks.cm.antivirus.common;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * Singleton reached through getInstance. context starts null, so getPackageManager throws until it
 * is set.
 */
public class AppContext {
    private Context context;

    private Locale locale = null;

    // singleton held by AppContextHolder

    public static AppContext getInstance() {
        return AppContextHolder.INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public PackageManager getPackageManager() {
        return context.getPackageManager();
    }
}
