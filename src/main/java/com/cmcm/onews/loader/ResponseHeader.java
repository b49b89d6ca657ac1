package com.cmcm.onews.loader;

/**
 * The header of a detail answer: the push id of a push request.
 */
public class ResponseHeader {
    private final String pushId;

    public ResponseHeader(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
