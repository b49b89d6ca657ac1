/*
 * Endpoint URLs built by appending an API path to one shared HTTPS base; DataFetch posts list
 * requests to BD_DATA_LIST.
 */
package com.cmcm.baidu.feed.net.config;

public class BaiDuFetchDataUrl {

    private static final String BD_BASE_URL = "https://cpu-openapi.baidu.com/";

    public final static String BD_DATA_LIST = BD_BASE_URL + "api/v2/data/list";

    public final static String BD_DATA_RELATED = BD_BASE_URL + "api/v2/data/related";

}
