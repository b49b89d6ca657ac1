package com.cm.olympic.sdk;

import com.cm.olympic.newsbean.News;
import com.cmcm.onews.loader.ContentRequest;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the album (olympic) page, from the news server's detail API: one news item, or the
 * news an album record holds. Callbacks run on the loader's thread.
 */
public class NewsSdkHelper {
    static final ONewsScenario ALBUM = ONewsScenario.of((byte) 1, (byte) 1, (byte) 49);

    private static ContentRequest request(ONewsScenario scenario, String contentId) {
        ContentRequest request = new ContentRequest(scenario != null ? scenario : ALBUM);
        request.getContentIds().add(contentId);
        return request;
    }

    public static void fetchNewsDetail(News news, NewsDetailCallback callback) {
        new NewsDetailLoader(news, callback, news.getOriginalScenario())
                .execute(request(news.getOriginalScenario(), news.getClickParam()));
    }

    public static void fetchNews(String id, News news, ContentCallback callback) {
        new NewsContentLoader(callback, id).execute(request(news != null ? news.getOriginalScenario() : null, id));
    }

    public static void fetchMore(String id, int offset, boolean ready, String callbackId, String type, ListCallback callback) {
        fetchList(id, offset, callbackId, callback);
    }

    public static void fetchData(String id, String callbackId, ListCallback callback) {
        fetchList(id, 0, callbackId, callback);
    }

    public static void fetchEurocup(String id, News news, String clickType, String clickParam, ListCallback callback) {
        fetchList(id, 0, clickParam, callback);
    }

    /** The album's own news (from offset on), or the record itself when it holds none. */
    private static void fetchList(String id, final int offset, final String callbackId, final ListCallback callback) {
        new NewsContentLoader(new ContentCallback() {
            @Override
            public void onSuccess(String id, List<ONews> news) {
                List<News> list = new ArrayList<>();
                for (ONews record : news) {
                    List<ONews> members = record.dataNewsesList() != null ? record.dataNewsesList() : news;
                    for (int i = offset; i < members.size(); i++) {
                        list.add(News.wrap(members.get(i), ALBUM));
                    }
                    break;
                }
                callback.onLoaded(callbackId, list);
            }

            @Override
            public void onFailure() {
                callback.onLoaded(callbackId, new ArrayList<News>());
            }
        }, id).execute(request(ALBUM, id));
    }

    /** {"data": [each news as the page reads it]}. */
    public static JSONObject buildListJson(List<News> list) {
        JSONArray array = new JSONArray();
        for (News news : list) {
            array.put(news.toJson());
        }
        JSONObject json = new JSONObject();
        try {
            json.put("data", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
