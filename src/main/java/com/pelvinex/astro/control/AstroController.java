package com.pelvinex.astro.control;

import android.content.Context;
import android.text.TextUtils;
import com.cms.plugin.locker.R;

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
    public Astro getAstro(String name) {
        if (!TextUtils.isEmpty(name)) {
            for (Astro astro : Astro.values()) {
                if (name.equals(astro.getAstro_cn()) || name.equalsIgnoreCase(astro.getAstro_en())) {
                    return astro;
                }
            }
        }
        return Astro.ARIES;
    }

    public <T> void requestAstroInfo(String astroName, Class<T> responseClass, ILightDataResponseListener<T> listener) {
        String url = LightContentServer.getAstroUrl(getAstro(astroName).getAstro_en());
        LightDataProvider.getInstance(context).getLightDataInfo(url, responseClass, listener, CACHE_TIME);
    }

    /**
     * Each zodiac sign with its date range as text "(month.day-month.day)", its Chinese name, a
     * lowercase English key and a string resource id.
     */
    public enum Astro {
        ARIES("(3.21-4.19)", "白羊座", "aries", R.string.sh),
        TAURUS("(4.20-5.20)", "金牛座", "taurus", R.string.sz),
        GEMINI("(5.21-6.21)", "双子座", "gemini", R.string.sm),
        CANCER("(6.22-7.22)", "巨蟹座", "cancer", R.string.si),
        LEO("(7.23-8.22)", "狮子座", "leo", R.string.sn),
        VIRGO("(8.23-9.22)", "处女座", "virgo", R.string.t2),
        LIBRA("(9.23-10.23)", "天秤座", "libra", R.string.so),
        SCORPIO("(10.24-11.22)", "天蝎座", "scorpio", R.string.sw),
        SAGITTARIUS("(11.23-12.21)", "射手座", "sagittarius", R.string.sv),
        /**
         * This range wraps the year end: the start month (12) is larger than the end month (1), so
         * code reading these ranges must allow for that.
         */
        CAPRICORN("(12.22-1.19)", "摩羯座", "capricorn", R.string.sj),
        AQUARIUS("(1.20-2.18)", "水瓶座", "aquarius", R.string.sg),
        PISCES("(2.19-3.20)", "双鱼座", "pisces", R.string.st);

        public String getDate() {
            return date;
        }

        public String getAstro_cn() {
            return astroCn;
        }

        public String getAstro_en() {
            return astroEn;
        }

        final String astroCn;
        final String astroEn;
        private final String date;
        private final int resourceId;

        /**
         * Constant order is declaration order, so ordinal() and values() follow the list above.
         */
        Astro(String date, String astroCn, String astroEn, int resId) {
            this.date = date;
            this.astroCn = astroCn;
            this.astroEn = astroEn;
            this.resourceId = resId;
        }

        public int getResourceId() {
            return resourceId;
        }
    }
}
