/*
 * Public entry point of the feed. Callers chain add* calls to store parameters in the single
 * BaiDuRequestParamsBuild instance, then call requestDataList, which serializes and signs those
 * parameters and posts them to the list endpoint through DataFetch. Download-link lookups and ad
 * reports pass straight through to DataFetch. Because this class and the parameter builder are
 * both process-wide singletons, every parameter set here stays in effect for all later requests
 * until it is replaced.
 */
package com.cmcm.baidu.feed.net.presenter;

import com.cmcm.baidu.feed.bean.request.AuthorInfoBean;
import com.cmcm.baidu.feed.bean.request.ContentParamsBean;
import com.cmcm.baidu.feed.bean.request.ContentTypeInfosBean;
import com.cmcm.baidu.feed.bean.request.DeviceBean;
import com.cmcm.baidu.feed.bean.request.GPSBean;
import com.cmcm.baidu.feed.bean.request.ScreenSizeBean;
import com.cmcm.baidu.feed.bean.request.SiteRecParams;
import com.cmcm.baidu.feed.bean.request.UdidBean;
import com.cmcm.baidu.feed.net.config.BaiDuFetchDataUrl;
import com.cmcm.baidu.feed.net.core.DataFetch;
import com.cmcm.baidu.feed.net.presenter.interfaces.DataRequestListener;
import com.cmcm.baidu.feed.net.presenter.interfaces.DownloadUrlRequestListener;
import com.cmcm.baidu.feed.net.presenter.interfaces.ReportAdDataListener;

import java.util.List;

public class BaiDuFeedDataFetch {


    private static BaiDuFeedDataFetch mInstance;

    public static BaiDuFeedDataFetch getInstance() {

        if (mInstance == null) {
            mInstance = new BaiDuFeedDataFetch();

        }
        return mInstance;
    }


    /**
     * 添加ContentParams参数
     */
    public BaiDuFeedDataFetch addContentParams(ContentParamsBean params) {
        // Replaces the whole content-params bean, so content type infos, site rec params, author
        // info and page settings added earlier are dropped; add those after this call.
        BaiDuRequestParamsBuild.getInstance().addContentParams(params);
        return this;
    }

    /**
     * 添加ContentTypeInfos参数
     */
    public BaiDuFeedDataFetch addContentTypeInfosParams(List<ContentTypeInfosBean>
                                                                params) {
        // Attaches to the current content params, as addSiteRecParams and addAuthorInfoParams also
        // do; if content params were set to null, the call is silently ignored.
        BaiDuRequestParamsBuild.getInstance().addContentTypeInfosParams(params);
        return this;
    }

    /**
     * 添加AuthorInfo参数
     */
    public BaiDuFeedDataFetch addAuthorInfoParams(AuthorInfoBean params) {
        BaiDuRequestParamsBuild.getInstance().addAuthorInfoParams(params);
        return this;
    }

    /**
     * 添加Device参数
     */
    public BaiDuFeedDataFetch addDeviceParams(DeviceBean params) {
        // Replaces the device bean and so loses the udid and screen size attached to the previous
        // one; add those again after this call.
        BaiDuRequestParamsBuild.getInstance().addDeviceParams(params);
        return this;
    }

    /**
     * 添加ScreenSize参数
     */
    public BaiDuFeedDataFetch addScreenSizeParams(ScreenSizeBean params) {
        // Goes onto the current device bean: a null device makes this a no-op, and a later
        // addDeviceParams discards it.
        BaiDuRequestParamsBuild.getInstance().addScreenSizeParams(params);
        return this;
    }

    /**
     * 添加gps参数
     */
    public BaiDuFeedDataFetch addGpsParams(GPSBean params) {
        BaiDuRequestParamsBuild.getInstance().addGpsParams(params);
        return this;
    }

    /**
     * 添加siteRec参数
     */
    public BaiDuFeedDataFetch addSiteRecParams(SiteRecParams params) {
        BaiDuRequestParamsBuild.getInstance().addSiteRecParams(params);
        return this;
    }

    /**
     * 添加Udid参数
     */
    public BaiDuFeedDataFetch addUdidParams(UdidBean params) {
        // Same rule as screen size: it attaches to the current device bean and is lost when the
        // device is replaced.
        BaiDuRequestParamsBuild.getInstance().addUdidParams(params);
        return this;
    }


    /**
     * 请求数据列表
     *
     * @param requestListener http请求回调接口
     */
    public void requestDataList(DataRequestListener requestListener) {
        // Sends whatever parameters are currently stored; each call refreshes network info,
        // timestamp and signature before sending.
        requestList(BaiDuRequestParamsBuild.getInstance().getRequestParams(), requestListener);
    }


    /**
     * 请求数据列表
     * @param pageSize        每页几条数据
     * @param pageNumber      请求第几页数据
     * @param requestListener 请求回调接口
     */
    public void requestDataList(int pageSize, int pageNumber, DataRequestListener requestListener) {
        // Writes into the shared content params, so the page persists: after requestDataList(20,
        // 2, l), a later no-argument requestDataList also asks for page 2 with 20 items. Content
        // params must be non-null, or this line throws.
        BaiDuRequestParamsBuild.getInstance().getContentParams().setPageIndex(pageNumber);
        BaiDuRequestParamsBuild.getInstance().getContentParams().setPageSize(pageSize);
        requestList(BaiDuRequestParamsBuild.getInstance().getRequestParams(), requestListener);
    }


    /**
     * 请求数据
     *
     * @param requestParams
     * @param requestListener
     */
    private void requestList(byte[] requestParams, DataRequestListener requestListener) {
        DataFetch.getInstance().requestDataList(requestParams, BaiDuFetchDataUrl.BD_DATA_LIST,
                requestListener);
    }


    /**
     * 请求相关新闻接口
     */
    public void requestDataRelative() {

    }

    /**
     * 请求下载链接
     *
     * @param requestListener
     */
    public void requestDownloadUrl(String oldDownloadUrl, DownloadUrlRequestListener requestListener) {
        // The url is requested with GET, and the resolved address reaches the listener from the
        // redirect Location header, not from a response body.
        DataFetch.getInstance().requestDownloadUrl(oldDownloadUrl, requestListener);
    }

    /**
     * 汇报广告数据---数组类型
     *
     * @param urls
     */
    public void reportAdData(ReportAdDataListener listener, String... urls) {
        DataFetch.getInstance().reportAdData(listener, urls);
    }

    /**
     * 汇报广告数据---集合类型
     *
     * @param urls
     */
    public void reportAdData(ReportAdDataListener listener, List<String> urls) {
        DataFetch.getInstance().reportAdData(listener, urls);
    }

}
