package com.pelvinex.sdk.lightcontent;

/**
 * 提供一个通过url地址获取Json流并转换成对应实体类的通用接口
 */



public interface ILightDataProvider {
    /**
     *
     * @param cacheTime             设置Volley请求Class <T> 对应请求的数据的缓存时间,单位：ms
     */
    <T> void getLightDataInfo(String api, Class<T> responseClass, ILightDataResponseListener<T> listener, long cacheTime);

}
