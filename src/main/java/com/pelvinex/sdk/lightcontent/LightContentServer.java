package com.pelvinex.sdk.lightcontent;

import android.net.Uri;

/**
 * Where the calendar and astro cards get their data:
 * GET {base}/api/info/getmonth?year=Y&month=M answers {"data":[day, ..]} (calendar.bean.MonthInfo),
 * GET {base}/api/astro?name={english name} answers {"data":{..}} (astro.bean.AstroInfo).
 */
public class LightContentServer {
    public static volatile String sBaseUrl = "http://127.0.0.1:18095";

    public static String getMonthUrl(int year, int month) {
        return sBaseUrl + "/api/info/getmonth?year=" + year + "&month=" + month;
    }

    public static String getAstroUrl(String astroEn) {
        return sBaseUrl + "/api/astro?name=" + Uri.encode(astroEn);
    }
}
