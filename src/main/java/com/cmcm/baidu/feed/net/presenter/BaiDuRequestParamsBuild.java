/*
 * Holds and serializes the parameters of a list request. One lazily created instance keeps a
 * DataBean that the constructor fills with device, udid and default content settings, and that
 * add* calls change later. getRequestParams refreshes network info, signs the DataBean's JSON with
 * a timestamp and key, wraps everything in the RequestBean and returns it as body bytes. Several
 * add* methods attach to the current device or content-params bean, so replacing either bean
 * discards what was attached to it.
 */
package com.cmcm.baidu.feed.net.presenter;

import com.cmcm.baidu.feed.bean.request.AuthorInfoBean;
import com.cmcm.baidu.feed.bean.request.ContentParamsBean;
import com.cmcm.baidu.feed.bean.request.ContentTypeInfosBean;
import com.cmcm.baidu.feed.bean.request.DataBean;
import com.cmcm.baidu.feed.bean.request.DeviceBean;
import com.cmcm.baidu.feed.bean.request.GPSBean;
import com.cmcm.baidu.feed.bean.request.NetWorkBean;
import com.cmcm.baidu.feed.bean.request.RequestBean;
import com.cmcm.baidu.feed.bean.request.ScreenSizeBean;
import com.cmcm.baidu.feed.bean.request.SiteRecParams;
import com.cmcm.baidu.feed.bean.request.UdidBean;
import com.cmcm.baidu.feed.util.DeviceInfoUtil;
import com.cmcm.baidu.feed.util.Md5Util;
import com.google.gson.Gson;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 拼接网络请求参数
 */
public class BaiDuRequestParamsBuild {

    /**
     * Outer request envelope holding app sid, data, signature and timestamp; every
     * getRequestParams call reuses and overwrites it.
     */
    private RequestBean mRequestBean;
    /**
     * Parameter payload shared by all requests; every add* call mutates it in place.
     */
    private DataBean mDataBean;

    private static BaiDuRequestParamsBuild mBaiDuRquestParamsBuild;

    public static BaiDuRequestParamsBuild getInstance() {
        if (mBaiDuRquestParamsBuild == null) {
            mBaiDuRquestParamsBuild = new BaiDuRequestParamsBuild();

        }
        return mBaiDuRquestParamsBuild;
    }

    private BaiDuRequestParamsBuild() {
        mDataBean = new DataBean();
        initRequestBean();
        // Device must be set before udid, because addUdidParams silently skips when no device bean
        // exists.
        initDevice();
        initUdid();
        initContentParams();
    }

    private void initRequestBean() {
        mRequestBean = new RequestBean();
        mRequestBean.setAppsid("YOUR_APP_SID");

    }

    private void initDevice() {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDeviceType(DeviceInfoUtil.getDeviceType());
        deviceBean.setModel(DeviceInfoUtil.getModel());
        deviceBean.setOsType(DeviceInfoUtil.getOsType());
        deviceBean.setOsVersion(DeviceInfoUtil.getOsVersion());
        deviceBean.setVendor(DeviceInfoUtil.getVendor());
        addDeviceParams(deviceBean);
    }

    private void initUdid() {
        UdidBean udidBean = new UdidBean();

        udidBean.setAndroidId(DeviceInfoUtil.getAndroidId());

        String imei = DeviceInfoUtil.getImei();
        udidBean.setImei(imei);

        udidBean.setImeiMd5(Md5Util.md5(imei));
        addUdidParams(udidBean);
    }

    private void initContentParams() {
        // Defaults that apply until the caller replaces the content params through
        // addContentParams.
        ContentParamsBean contentParamsBean = new ContentParamsBean();
        contentParamsBean.setContentType(0);
        contentParamsBean.setShowAd(1);
        contentParamsBean.setMinPicCount(3);
        addContentParams(contentParamsBean);
    }

    public void addContentParams(ContentParamsBean contentParamsBean) {
        mDataBean.setContentParams(contentParamsBean);
    }

    public void addContentTypeInfosParams(List<ContentTypeInfosBean> contentTypeInfos) {
        if (mDataBean.getContentParams() == null) {
            return;
        } else {
            mDataBean.getContentParams().setContentTypeInfos(contentTypeInfos);
        }
    }

    public void addDeviceParams(DeviceBean deviceBean) {
        mDataBean.setDevice(deviceBean);
    }

    public void addGpsParams(GPSBean gpsBean) {
        mDataBean.setGps(gpsBean);
    }

    public void addNetWorkParams(NetWorkBean networkBean) {
        mDataBean.setNetwork(networkBean);
    }

    public void addScreenSizeParams(ScreenSizeBean screenSizeBean) {
        if (mDataBean.getDevice() == null) {
            return;
        } else {
            mDataBean.getDevice().setScreenSize(screenSizeBean);
        }
    }

    public void addSiteRecParams(SiteRecParams siteRecParams) {
        if (mDataBean.getContentParams() == null) {
            return;
        } else {
            mDataBean.getContentParams().setSiteRecParams(siteRecParams);
        }
    }

    public void addUdidParams(UdidBean udidBean) {
        if (mDataBean.getDevice() == null) {
            return;
        } else {
            mDataBean.getDevice().setUdid(udidBean);
        }
    }

    public void addAuthorInfoParams(AuthorInfoBean authorInfoBean) {
        if (mDataBean.getContentParams() == null) {
            return;
        } else {
            mDataBean.getContentParams().setAuthorInfo(authorInfoBean);
        }
    }


    /**
     * Each call first rebuilds the network bean so the IP reflects the current interfaces, then
     * signs and serializes the payload.
     */
    public byte[] getRequestParams() {
        getNetWorkParams();
        long timeStamp = System.currentTimeMillis();
        String partKey = "YOUR_SECRET_KEY";
        Gson mGson = new Gson();
        String dataBeanStr = mGson.toJson(mDataBean);
        // The signature input is timestamp, key and data JSON concatenated: for timestamp 123 it
        // is "123", then the key, then the DataBean JSON, and the result is MD5-hashed. mDataBean
        // is serialized again below inside mRequestBean, so it must not change between these
        // steps.
        String signature = timeStamp + partKey + dataBeanStr;

        //SIGNATURE
        String finalSignature = Md5Util.md5(signature);

        //请求参数封装类
        mRequestBean.setData(mDataBean);

        //签名
        mRequestBean.setSignature(finalSignature);
        mRequestBean.setTimestamp(timeStamp);

        String body = mGson.toJson(mRequestBean);
        // Converts with the platform default charset, as String.getBytes() does.
        return body.getBytes();
    }

    private void getNetWorkParams(){
        NetWorkBean netWorkBean = new NetWorkBean();
        netWorkBean.setIpv4(getIPv4());
        // Connection type and operator type are fixed values; only the IPv4 address is detected.
        netWorkBean.setConnectionType( "101" );
        netWorkBean.setOperatorType(3 );
        addNetWorkParams(netWorkBean);
    }


    private String getIPv4(){
        String ipv4 = null;
        try{
            Enumeration ifaces = NetworkInterface.getNetworkInterfaces();
            while (ifaces.hasMoreElements())
            {
                NetworkInterface iface = (NetworkInterface) ifaces.nextElement();
                Enumeration iaddresses = iface.getInetAddresses();
                while (iaddresses.hasMoreElements())
                {
                    InetAddress iaddress = (InetAddress) iaddresses.nextElement();
                    if (!iaddress.isLinkLocalAddress() && !iaddress.isLoopbackAddress() &&
                            InetAddressUtils.isIPv4Address(iaddress.getHostAddress()))
                    {
                        ipv4 = iaddress.getHostAddress();
                    }
                }
            }
        }catch (Throwable e){
            try {
                e.printStackTrace();
            }catch (Throwable mE){

            }

        }
        return ipv4;
    }

    /**
     * requestDataList(pageSize, pageNumber) sets page fields on the result; it is null after
     * addContentParams(null).
     */
    public ContentParamsBean getContentParams() {
        return mDataBean.getContentParams();
    }
}
