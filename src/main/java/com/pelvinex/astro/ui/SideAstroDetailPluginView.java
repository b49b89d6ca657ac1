/*
 * Fills in the two parts the shared web-view detail base leaves open. The page address is built
 * from the key passed to the constructor, and the title comes from a string resource.
 */
package com.pelvinex.astro.ui;

import android.content.Context;

import com.pelvinex.core.ui.news.callback.CardCallback;
import com.cms.plugin.locker.R;

public class SideAstroDetailPluginView extends SideBaseWebViewDetailPluginView {
    private String zodiacKey;

    public SideAstroDetailPluginView(Context context, CardCallback listener, String id) {
        super(context, listener);
        // Storing the key after super is enough, because getUrl is only called later from loadUrl.
        zodiacKey = id;
        setPluginName(SideAstroDetailPluginView.class.getSimpleName());

    }

    @Override
    protected String getUrl() {
        // The key is appended unencoded as the last query value, so it must already be URL-safe.
        String url = "http://co-h5.51wnl.com/xingzuo_co/html/index.html?fcmslocker&xz=" + zodiacKey;
        return url;
    }

    @Override
    protected void updateTitle() {
        titleView.setText(R.string.se);
    }
}
