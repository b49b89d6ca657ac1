package com.pelvinex.astro.control;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.sdk.lightcontent.ILightDataResponseListener;
import com.pelvinex.sdk.lightcontent.LightContentServer;
import com.pelvinex.sdk.lightcontent.LightDataProvider;

/**
 * Finds a sign by its name and asks the astro server for today's reading of it.
 */
public class AstroController {
    /** A day's reading is kept six hours before it is asked again. */
    static final long CACHE_TIME = 6 * 60 * 60 * 1000L;

    private final Context context;

    public AstroController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The sign with this Chinese or English name; Aries for an empty or unknown one. */
    public AstroController$Astro getAstro(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (AstroController$Astro astro : AstroController$Astro.values()) {
                if (name.equals(astro.getAstro_cn()) || name.equalsIgnoreCase(astro.getAstro_en())) {
                    return astro;
                }
            }
        }
        return AstroController$Astro.ARIES;
    }

    public <T> void requestAstroInfo(String astroName, Class<T> responseClass, ILightDataResponseListener<T> listener) {
        String url = LightContentServer.getAstroUrl(getAstro(astroName).getAstro_en());
        LightDataProvider.getInstance(context).getLightDataInfo(url, responseClass, listener, CACHE_TIME);
    }
}
