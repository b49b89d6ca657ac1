package com.pelvinex.wallpaper.data;

/**
 * Where the wallpaper lists come from. The server answers
 * GET {base}/wallpaper/categories with {"categories":[{"id":1,"name":"..","redot":false}, ..]} and
 * GET {base}/wallpaper/list?category={id}&page={n}&count={size} with
 * {"wallpapers":[{"id":"..","tags":[1,2],"label":"new","user":".."}, ..],"hasMore":true}; the images are found
 * through the URL formats of WallpaperBean.
 */
public class WallpaperServer {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";

    private static volatile String baseUrl = DEFAULT_BASE_URL;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url == null || url.length() == 0 ? DEFAULT_BASE_URL : url;
    }

    public static String getCategoriesUrl() {
        return baseUrl + "/wallpaper/categories";
    }

    /** One page (from 0) of a category's wallpapers; the answer's "hasMore" tells if another follows. */
    public static String getListUrl(int categoryId, int page, int count) {
        return baseUrl + "/wallpaper/list?category=" + categoryId + "&page=" + page + "&count=" + count;
    }
}
