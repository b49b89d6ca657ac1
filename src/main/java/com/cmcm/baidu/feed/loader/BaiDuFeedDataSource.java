/*
 * A lazily created singleton that passes news page requests on to BaiDuFeedDataFetch and hands the
 * results to the caller's callback. The callback and request code are kept in fields and read only
 * when the fetch answers. A newer request therefore replaces the callback and code that an
 * earlier, still-pending request will use. Null or empty result lists are dropped without any
 * callback, and errors reach the stored callback whenever it is set.
 */
package com.cmcm.baidu.feed.loader;

import com.cmcm.baidu.feed.bean.response.ResponseBean;
import com.cmcm.baidu.feed.net.presenter.BaiDuFeedDataFetch;
import com.cmcm.baidu.feed.net.presenter.interfaces.DataRequestListener;
import com.cmcm.baidu.feed.net.presenter.interfaces.INewsDataRequest;
import com.cmcm.baidu.feed.net.presenter.interfaces.INewsResponseCallBack;

import java.util.List;

public class BaiDuFeedDataSource implements INewsDataRequest {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BaiDuFeedDataSource instance;
    INewsResponseCallBack mCallBack;
    int mRequestCode = 0;

    public static final BaiDuFeedDataSource getInstance() {
        if (instance == null) {
            synchronized (BaiDuFeedDataSource.class) {
                if (instance == null) {
                    instance = new BaiDuFeedDataSource();
                }
            }
        }
        return instance;
    }

    private BaiDuFeedDataFetch getNewsDataFetcher() {
        return BaiDuFeedDataFetch.getInstance();
    }

    @Override
    public void requestNews(int requestCode, int pagerIndex, int pageSize, INewsResponseCallBack callBack) {
        // These fields are shared across calls, so the answer to an earlier request is reported
        // with the latest request code.
        this.mCallBack = callBack;
        this.mRequestCode = requestCode;
        getNewsDataFetcher().requestDataList(pagerIndex, pageSize, new DataRequestListener() {
            @Override
            public void onSuccess(List<ResponseBean.ItemsBean> list) {
                // An empty or null list gives neither onSuccess nor onError, so the caller hears
                // nothing for that request.
                if (mCallBack != null && list != null && list.size() != 0) {
                    mCallBack.onSuccess(mRequestCode, list);
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (mCallBack != null) {
                    mCallBack.onError(error, errorMsg);
                }
            }
        });
    }
}
