/*
 * Gives callers one shared object that holds a Context read from ContextHolder when the singleton
 * is first built. It also offers a shortcut to that context's PackageManager.
 */
package ks.cm.antivirus.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alterel.pluginscommonlib.ContextHolder;

import java.util.Locale;

/**
 * Singleton reached through getInstance, holding the host's context.
 */
public class AppContext {
    /**
     * Read once, when AppContextHolder creates the instance; nothing here assigns it again.
     */
    private Context context = ContextHolder.getContext();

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
