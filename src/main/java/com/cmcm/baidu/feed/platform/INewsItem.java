/*
 * News-specific accessors layered on the shared view-type constants.
 */
package com.cmcm.baidu.feed.platform;

import java.util.List;

public interface INewsItem extends IFeedNewsItem {

    String getNewsTitle();

    String getUpdateNewsTime();

    List<String> newsImagesList();

    int getType();

    String getSource();

    String getNewsClickUrl();
}
