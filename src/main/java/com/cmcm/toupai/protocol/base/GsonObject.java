package com.cmcm.toupai.protocol.base;

import com.google.gson.Gson;

/**
 * The one Gson of the video requests.
 */
public class GsonObject {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
