package com.cm.olympic.webviewrelevant;

import com.cm.olympic.newsbean.News;
import com.cm.olympic.sdk.ListCallback;
import com.cm.olympic.sdk.NewsSdkHelper;
import com.cm.olympic.utils.NewsUtils;

import java.util.List;

/**
 * More news of a kind (articles 0x2, pictures 0x200, albums 0x1, others): kept in the wrapper's
 * list of that kind and handed to the page's callback.
 */
class PageCallback implements ListCallback {
    private final OlympicNewsWebViewWrapper wrapper;
    private final String type;

    PageCallback(OlympicNewsWebViewWrapper wrapper, String type) {
        this.wrapper = wrapper;
        this.type = type;
    }

    @Override
    public void onLoaded(final String callbackId, final List<News> list) {
        wrapper.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                wrapper.addNewsList(list);
                int kind = NewsUtils.getTypeFromString(type);
                List<News> target = kind == 2 ? wrapper.articleNews : kind == 512 ? wrapper.picNewsList
                        : kind == 1 ? wrapper.albumNewsList : wrapper.otherNewsList;
                target.addAll(list);
                wrapper.invokeJsCallback(NewsSdkHelper.buildListJson(list).toString(), callbackId);
            }
        });
    }
}
