package com.pelvinex.core.util;

/**
 * The stored form of a passcode: its MD5 in hex (Md5Utils).
 */
public class HashUtils {
    public static String hash(String text) {
        return text == null ? null : Md5Utils.md5(text);
    }
}
