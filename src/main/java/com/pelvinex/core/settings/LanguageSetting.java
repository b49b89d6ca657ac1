package com.pelvinex.core.settings;

import android.content.Context;

/**
 * A chosen display language: language and country codes of a Locale.
 */
public class LanguageSetting {
    private final Context context;
    private final String language;
    private final String country;

    public LanguageSetting(Context context, String language, String country) {
        this.context = context;
        this.language = language == null ? "" : language;
        this.country = country == null ? "" : country;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }
}
