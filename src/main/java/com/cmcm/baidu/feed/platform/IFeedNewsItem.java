/*
 * View-type codes shared by news and ad items; they must stay distinct, because the item getters
 * return them for comparison.
 */
package com.cmcm.baidu.feed.platform;

public interface IFeedNewsItem {

    public static final int TEXT_NEWS_TYPE = 0;

    public static final int SINGLE_PIC_TYPE = 1;

    public static final int THREE_PIC_TYPE = 2;

    public static final int BIG_AD_TYPE = 4;

    public static final int SMALL_AD_TYPE = 3;

    public static final int THREE_AD_TYPE = 5;

    public static final int STYLE_MORE = 7;

    /**
     * Fallback for null items or unrecognized types.
     */
    public static final int DEFAULT_TYPE = 8;
}
