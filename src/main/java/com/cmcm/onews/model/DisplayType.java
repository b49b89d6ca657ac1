package com.cmcm.onews.model;

/**
 * Display flags of a news record, written as the hexadecimal strings the server uses.
 */
public class DisplayType {
    public static String of(int flag) {
        return "0x" + Integer.toHexString(flag);
    }
}
