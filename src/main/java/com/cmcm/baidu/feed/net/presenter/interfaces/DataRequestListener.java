/*
 * Callback that receives either the parsed list of feed items or an error code with its message.
 */
package com.cmcm.baidu.feed.net.presenter.interfaces;

import com.cmcm.baidu.feed.bean.response.ResponseBean;

import java.util.List;

public interface DataRequestListener {

    public void onSuccess(List<ResponseBean.ItemsBean> art);

    public void onError(int error_code, String error_message);
}
