package com.cm.olympic.utils;

import java.util.ArrayList;

/**
 * Search words offered beside a news item's own keywords.
 */
public class SearchWordManager {
    private static final SearchWordManager INSTANCE = new SearchWordManager();
    private final ArrayList<String> otherKeywords = new ArrayList<>();

    public static SearchWordManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<String> getOtherKeywords() {
        return otherKeywords;
    }
}
