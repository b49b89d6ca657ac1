/*
 * Declares share-destination keys and a single callback for reporting a video share with its
 * source package and title.
 */
package com.cm.gags;

public interface IToupaiService {
    String BUTTON_QZONE = "qzone";
    String BUTTON_QQ = "qq";
    String BUTTON_WECHAT = "wechat";
    String BUTTON_MOMENTS = "moments";
    String BUTTON_WWIBO = "weibo";


    public void reportShare(String shareDest,String reason,String fromPkg,String videoId,String shareType,String title);
}
