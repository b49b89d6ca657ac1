package com.cmcm.newsviewsdk.util;

/**
 * The source label shown with an ad in the news, by ad source type or resource type.
 */
public class AdSourceUtil {
    public static String fromSourceType(int type) {
        switch (type) {
            case 1:
                return "gdt";
            case 2:
                return "baidu";
            case 4:
                return "toutiao";
            default:
                return "";
        }
    }

    public static String fromResType(int resType) {
        return "res" + resType;
    }
}
