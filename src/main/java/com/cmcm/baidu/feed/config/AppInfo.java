/*
 * Holds two static string constants, the app id and the token, for SDK setup.
 */
package com.cmcm.baidu.feed.config;

/**
 * 集成SDK时，需要替换成在百青藤平台申请到的appid和token
 */
public class AppInfo {
    public static final String TOKEN = "YOUR_TOKEN";
    public static final String APPID = "YOUR_APP_ID";

}
