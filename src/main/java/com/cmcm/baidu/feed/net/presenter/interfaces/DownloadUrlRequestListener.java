/*
 * Callback that delivers a resolved download URL string, or an error code with its message.
 */
package com.cmcm.baidu.feed.net.presenter.interfaces;

public interface DownloadUrlRequestListener {

    public void onSuccess(String downUrl);

    public void onError(int error_code, String error_message);
}
