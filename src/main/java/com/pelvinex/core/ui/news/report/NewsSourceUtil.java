package com.pelvinex.core.ui.news.report;

/**
 * Where the news page of this session was opened from.
 */
public class NewsSourceUtil {
    private static volatile byte source;

    public static void setSource(byte newSource) {
        source = newSource;
    }

    public static byte getSource() {
        return source;
    }
}
