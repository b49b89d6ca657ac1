package com.cmcm.onews.fragment;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.cmcm.onews.model.ONews;
import com.cmcm.onews.ui.DetailWebview;

import org.json.JSONObject;

/**
 * Drives the detail template page in the shared web view through its script functions: clears
 * it, fills the title and the article, and passes it state switches and the data it asked for.
 * Calls are ignored while the controller is inactive.
 */
class PageController {
    private final Activity activity;
    private final DetailWebview webView;
    private final Handler handler;
    private String contentId;
    private boolean active;

    PageController(Activity activity, DetailWebview webView, Handler handler) {
        this.activity = activity;
        this.webView = webView;
        this.handler = handler;
    }

    private void call(String script) {
        if (webView != null && (active || script.startsWith("cleanContent"))) {
            webView.loadUrl("javascript:" + script);
        }
    }

    private static String quote(String s) {
        return JSONObject.quote(s == null ? "" : s);
    }

    void bindContentId(String id) {
        this.contentId = id;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    void reset() {
        contentId = webView == null || webView.getONews() == null ? contentId : webView.getONews().contentid();
    }

    void prepare() {
        call("cleanContent()");
    }

    void setDisplayMode(int mode) {
        call("setDisplayMode(" + mode + ")");
    }

    void setShowRelated(boolean show) {
        call("setShowRelated(" + show + ")");
    }

    void setDefineMode(boolean defineMode) {
        call("setDefineMode(" + defineMode + ")");
    }

    void setupArticle() {
        ONews news = webView == null ? null : webView.getONews();
        if (news != null) {
            call("setTitleDiv(" + quote(news.title()) + ", " + quote(news.source()) + ", " + quote(news.pubtime()) + ")");
        }
    }

    void loadContent(String id) {
        if (!TextUtils.isEmpty(id)) {
            contentId = id;
            call("setArticle(" + quote(id) + ")");
        }
    }

    void showArticle() {
        call("displayONewDiv('true')");
    }

    void enableState(String key, String value) {
        call("setState(" + quote(key) + ", " + quote(value) + ", true)");
    }

    void disableState(String key, String value) {
        call("setState(" + quote(key) + ", " + quote(value) + ", false)");
    }

    /**
     * Data the page asked for (an image, a text), as JSON.
     */
    void handleEventData(String data) {
        call("handleEventData(" + quote(data) + ")");
    }

    void release() {
        active = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    String getContentId() {
        return contentId;
    }
}
