/*
 * Callback for an ad-report request, signalling success with no data or failure with an error code
 * and message.
 */
package com.cmcm.baidu.feed.net.presenter.interfaces;

public interface ReportAdDataListener {
    public void onSuccess();

    public void onError(int error_code, String error_message);
}
