package com.cmcm.newsviewsdk.datasource;

/**
 * Where an image card may sit in a list: not at the top, and only every fifth row.
 */
public class ItemValidator {
    public static boolean isValid(int position) {
        return position > 0 && position % 5 == 0;
    }
}
