package com.cm.gags.video.source.resolver;

/**
 * Addresses of the "toupai:" scheme: "toupai://host/path" is fetched as "http://host/path".
 */
public class UrlHelper {
    public static String toPlayableUrl(String url) {
        return "http" + url.substring("toupai".length());
    }
}
