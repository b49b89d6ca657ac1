/*
 * Generic callback for a typed request: success with the parsed object, an error tag, or no
 * network.
 */
package com.pelvinex.sdk.lightcontent;

/**
 * 通用回调
 */

public interface ILightDataResponseListener<T> {
    public static final int NETWORK_UNAVAILABLE = -1;
    public static final int RESULT_DATA_EMPTY = -2;
    public static final int OTHER_ERROR = -3;

    public void onSuccess(T response);

    public void onError(String tag);

    public void networkUnavailable();
}
