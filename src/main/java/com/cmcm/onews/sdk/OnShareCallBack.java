package com.cmcm.onews.sdk;

import android.app.Activity;

import com.cmcm.toupai.protocol.model.ChannelVideoInfo;

/**
 * Lets the host share a video of the news video tab.
 */
public interface OnShareCallBack {
    void onShare(Activity activity, ChannelVideoInfo videoInfo);
}
