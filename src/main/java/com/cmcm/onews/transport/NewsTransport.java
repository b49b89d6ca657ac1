package com.cmcm.onews.transport;

import android.net.Uri;
import android.util.Log;

import com.cmcm.onews.model.CityList;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.RecommendNewsResult;
import com.cmcm.onews.model.TimeOutConfig;
import com.cmcm.onews.model.VideoUrlResult;
import com.cmcm.onews.sdk.NewsSdk;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTTP client of the news server. Every call is a GET on the base URL plus an API path of
 * {@link NewsSdk}; answers are JSON objects {"ret": 0, "data": ...}. The base URL is a setting: the
 * system property "onews.server.url", or {@link #setBaseUrl}, defaulting to the local stand-in.
 * Calls block and belong on a worker thread.
 */
public class NewsTransport {
    private static final String TAG = "NewsTransport";
    public static final String KEY_BASE_URL = "onews.server.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18090/";
    private static final int TIMEOUT_MILLIS = 10000;

    private static NewsTransport instance;
    private static String baseUrl;

    private final Gson gson = new Gson();

    public static synchronized NewsTransport getInstance() {
        if (instance == null) {
            instance = new NewsTransport();
        }
        return instance;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static synchronized String getBaseUrl() {
        String url = baseUrl != null ? baseUrl : System.getProperty(KEY_BASE_URL, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * A page of news of one channel. mode is "first", "refresh" or "more"; seq is the x_seq of
     * the last news the caller holds (0 for none).
     */
    public List<ONews> requestChannelNews(ONewsScenario scenario, int channelId, String mode, int seq, int count) {
        Uri.Builder b = api(NewsSdk.INSTANCE.API_FESRSH())
                .appendQueryParameter("scenario", scenario.getKey())
                .appendQueryParameter("channel", String.valueOf(channelId))
                .appendQueryParameter("mode", mode)
                .appendQueryParameter("seq", String.valueOf(seq))
                .appendQueryParameter("count", String.valueOf(count));
        return toNewsList(dataOf(get(common(b))));
    }

    /**
     * Full records (with body) of the given content ids.
     */
    public List<ONews> requestDetails(ONewsScenario scenario, List<String> contentIds) {
        StringBuilder ids = new StringBuilder();
        for (String id : contentIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        Uri.Builder b = api(NewsSdk.INSTANCE.API_DETAILS())
                .appendQueryParameter("scenario", scenario.getKey())
                .appendQueryParameter("contentid", ids.toString());
        return toNewsList(dataOf(get(common(b))));
    }

    public List<ONews> requestRelatedNews(ONewsScenario scenario, String contentId, int category) {
        Uri.Builder b = api(NewsSdk.INSTANCE.API_RELATED())
                .appendQueryParameter("scenario", scenario.getKey())
                .appendQueryParameter("contentid", contentId)
                .appendQueryParameter("category", String.valueOf(category));
        return toNewsList(dataOf(get(common(b))));
    }

    public RecommendNewsResult requestRecommendNews(ONewsScenario scenario, String docid, String commentId) {
        Uri.Builder b = api(NewsSdk.INSTANCE.API_RELATED())
                .appendQueryParameter("scenario", scenario.getKey())
                .appendQueryParameter("contentid", docid)
                .appendQueryParameter("commentid", commentId == null ? "" : commentId);
        List<ONews> news = toNewsList(dataOf(get(common(b))));
        if (news == null) {
            return null;
        }
        RecommendNewsResult result = new RecommendNewsResult();
        result.getNews().addAll(news);
        return result;
    }

    public VideoUrlResult requestVideoUrl(String source, String docid) {
        Uri.Builder b = api(NewsSdk.INSTANCE.API_VIDEO())
                .appendQueryParameter("source", source)
                .appendQueryParameter("contentid", docid);
        return parse(dataOf(get(common(b))), VideoUrlResult.class);
    }

    public CityList requestCities() {
        return parse(get(common(api(NewsSdk.INSTANCE.API_CITY()))), CityList.class);
    }

    public TimeOutConfig requestTimeOutConfig() {
        return parse(dataOf(get(common(api(NewsSdk.INSTANCE.API_TIMEOUTCONF())))), TimeOutConfig.class);
    }

    public String requestChannels() {
        JsonElement data = dataOf(get(common(api(NewsSdk.INSTANCE.API_CHANNELS()))));
        return data == null ? null : data.toString();
    }

    private Uri.Builder api(String path) {
        String p = path.endsWith("?") ? path.substring(0, path.length() - 1) : path;
        return Uri.parse(getBaseUrl() + p).buildUpon();
    }

    private String common(Uri.Builder b) {
        NewsSdk sdk = NewsSdk.INSTANCE;
        b.appendQueryParameter("pid", sdk.getProductId())
                .appendQueryParameter("ch", String.valueOf(sdk.getChannelId()))
                .appendQueryParameter("lan", sdk.getONewsLanguage())
                .appendQueryParameter("ctype", sdk.getSupportedCType())
                .appendQueryParameter("action", sdk.getSupportedActionAsString())
                .appendQueryParameter("display", sdk.getSupportedDisplay())
                .appendQueryParameter("v", NewsSdk.SDK_VERSION);
        Map<String, String> extra = sdk.getExtraRequestParamsBuilder().build();
        for (Map.Entry<String, String> e : extra.entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }

    private JsonObject get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLIS);
            conn.setReadTimeout(TIMEOUT_MILLIS);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP " + code + " for " + url);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JsonElement root = JsonParser.parseString(out.toString("UTF-8"));
            if (!root.isJsonObject()) {
                return null;
            }
            JsonObject obj = root.getAsJsonObject();
            if (obj.has("ret") && obj.get("ret").getAsInt() != 0) {
                Log.w(TAG, "ret " + obj.get("ret") + " for " + url);
                return null;
            }
            return obj;
        } catch (Exception e) {
            Log.w(TAG, "request failed: " + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static JsonElement dataOf(JsonObject obj) {
        return obj == null ? null : obj.get("data");
    }

    private <T> T parse(JsonElement json, Class<T> type) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            Log.w(TAG, "bad answer: " + e);
            return null;
        }
    }

    /**
     * Null when the request failed; array fields of a record are kept as their JSON text.
     */
    private List<ONews> toNewsList(JsonElement data) {
        if (data == null || !data.isJsonArray()) {
            return null;
        }
        List<ONews> list = new ArrayList<>();
        JsonArray array = data.getAsJsonArray();
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                try {
                    list.add(new ONews().fromJSONObject(new org.json.JSONObject(e.toString())));
                } catch (Exception ex) {
                    Log.w(TAG, "bad news record: " + ex);
                }
            }
        }
        return list;
    }
}
