/*
 * Lazily created singleton that turns the language setting held by ServiceConfigManager into a
 * Locale.
 */
package com.pelvinex.sdk.utils;

import android.content.Context;

import com.pelvinex.core.configmanager.ServiceConfigManager;
import com.pelvinex.core.settings.LanguageSetting;

import java.util.Locale;

public class LockerLanguageManager {

    private static LockerLanguageManager manager;

    private LockerLanguageManager() {

    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static LockerLanguageManager getInstance() {
        if (manager == null) {
            manager = new LockerLanguageManager();
        }
        return manager;
    }

    /**
     * Returns null for a null context; otherwise it builds a new Locale on each call from the
     * selected setting's language and country.
     */
    public Locale getCMLocale(Context context) {
        if (context == null) {
            return null;
        }
        LanguageSetting languageSetting = ServiceConfigManager.getInstanse(context).getLanguageSelected(context);
        Locale locale = new Locale(languageSetting.getLanguage(), languageSetting.getCountry());
        return locale;
    }
}
