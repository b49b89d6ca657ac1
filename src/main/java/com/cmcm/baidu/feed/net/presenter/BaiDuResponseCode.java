/*
 * Result codes for listener error callbacks; the Volley error adapters and the list response
 * parser report failures as RESPONSE_ERROR, value 1.
 */
package com.cmcm.baidu.feed.net.presenter;

/**
 * 回调码
 */
public class BaiDuResponseCode {
    public static final int RESPONSE_SUCCESS = 0;

    public static final int RESPONSE_ERROR = 1;

}
