package com.pelvinex.core.ui.news;

import static com.pelvinex.testsupport.Views.all;
import static com.pelvinex.testsupport.Views.find;
import static com.pelvinex.testsupport.Views.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cms.plugin.locker.reservedcomp.LockerSdkReserved1Activity;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.ui.news.NewsDetailLayout;
import com.cmcm.newsviewsdk.ui.news.ONewsSdkRelatedView;
import com.cmcm.onews.transport.NewsTransport;

import com.pelvinex.testsupport.CountingNewsStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A news item of the list opens its detail, and a related item the next: each page gets its body, related news are asked once and listed once; back returns. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    @Test
    public void opensTheDetailWithBodyAndRelatedNewsAndBackReturnsToTheList() throws Exception {
        CountingNewsStandIn server = new CountingNewsStandIn("/news/recommend");
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockerSdkReserved1Activity.class)
                    .putExtra("show_type", 1);
            LockerSdkReserved1Activity activity = Robolectric.buildActivity(LockerSdkReserved1Activity.class, intent)
                    .setup().get();
            View root = activity.getWindow().getDecorView();
            settle(root);
            View item = null;
            for (View v : all(root)) {
                if (v.getTag() instanceof NewsItem && v.isShown()
                        && "n29001".equals(((NewsItem) v.getTag()).getNews().contentid())) {
                    item = v;
                }
            }
            item.performClick();
            settle(root);

            NewsDetailLayout detail = find(root, NewsDetailLayout.class);
            assertTrue(detail.isShown());
            assertShows(detail, "River bridge reopens after repairs", "Night market draws record crowds");
            assertEquals(1, server.count.get());

            // A related item opens the next detail of this process: it too gets its body and its related news.
            for (View v : all(detail)) {
                if (v instanceof ONewsSdkRelatedView && texts(v).contains("Night market draws record crowds")) {
                    item = v;
                }
            }
            item.performClick();
            settle(root);
            assertShows(detail, "Night market draws record crowds", "River bridge reopens after repairs");
            assertEquals(2, server.count.get());

            // Back returns to the first detail, then to the list.
            for (int i = 0; i < 2; i++) {
                assertTrue(detail.isShown());
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                settle(root);
            }
            assertFalse(detail.isShown());
            assertFalse(activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** The detail's page finishes loading: it shows the news' body and lists the related news once. */
    private static void assertShows(View detail, String title, String related) throws Exception {
        WebView page = find(detail, WebView.class);
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/onews__template_locker.html");
        settle(detail.getRootView());
        Object bridge = shadowOf(page).getJavascriptInterface("news");
        Method getArticle = bridge.getClass().getMethod("getArticle");
        getArticle.setAccessible(true);
        assertTrue(String.valueOf(getArticle.invoke(bridge)).contains("<p>" + title + ", Daily Wire reports.</p>"));
        List<String> texts = texts(detail);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, related));
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        for (View v : all(view)) {
            if (v instanceof TextView) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }
}
