/*
 * Callback for a news request: success hands back the requested channel id alongside its item
 * list, and failure carries an error code and message.
 */
package com.cmcm.baidu.feed.net.presenter.interfaces;

import com.cmcm.baidu.feed.bean.response.ResponseBean;

import java.util.List;

public interface INewsResponseCallBack {

    public void onSuccess(int channelId, List<ResponseBean.ItemsBean> artList);

    public void onError(int error_code, String error_message);
}
