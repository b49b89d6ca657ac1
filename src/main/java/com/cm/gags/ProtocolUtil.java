package com.cm.gags;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The body coding of requests and answers sent with "X-Video-Crypt: 1" (Base64 of the UTF-8
 * bytes; requests are sent without it unless a request turns it on).
 */
public class ProtocolUtil {
    public String getPostData_Buf(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String getRawResponseData(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
