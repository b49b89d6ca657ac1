package com.cm.gags.common.network;

/**
 * The user agent the video requests and the player send.
 */
public class UserAgent {
    public static String get() {
        String agent = System.getProperty("http.agent");
        return agent != null ? agent : "";
    }
}
