package com.cmcm.onews;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cm.plugin.stub.ActivityStubOnMainProcessSgrTop0;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.onews.sdk.ViewIds;
import com.cmcm.onews.transport.NewsTransport;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.ui.NewsWebViewDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import standin.NewsStandIn;

/** NewsUISdk.openOnews: each action opens its screen with the news item. */
@RunWith(RobolectricTestRunner.class)
public class OpenOnewsTest {

    @Test
    public void eachActionOpensItsScreenShowingTheItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            NewsUISdk.INSTAMCE.useOverseas(app);
            ONewsScenario scenario = ONewsScenario.of((byte) 1, (byte) 1, (byte) 0);

            ONews web = news("n29001", server.getBaseUrl() + "/n/n29001.html");
            assertTrue(NewsUISdk.INSTAMCE.openOnews(app, scenario, web, 1, 0));
            Activity page = open(app, NewsWebViewDetailActivity.class);
            assertEquals(web.originalurl(), shadowOf((WebView) page.findViewById(ViewIds.webView)).getLastLoadedUrl());

            for (int action : new int[] {2, 8}) {
                ONews one = news("n29002", null);
                assertTrue(NewsUISdk.INSTAMCE.openOnews(app, scenario, one, action, 0));
                ActivityController<? extends Activity> detail = start(app, NewsOnePageDetailActivity.class);
                WebView template = find(detail.get().getWindow().getDecorView(), DetailWebview.class);
                ShadowWebView shadow = shadowOf(template);
                // The template page finishes loading (first open only; the view is pooled).
                shadow.getWebViewClient().onPageFinished(template, "file:///android_asset/onews__template.html");
                for (int i = 0; i < 100 && !String.valueOf(shadow.getLastLoadedUrl()).contains("displayONewDiv"); i++) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                }
                assertEquals("javascript:displayONewDiv('true')", shadow.getLastLoadedUrl());
                Object bridge = shadow.getJavascriptInterface("news");
                String article = (String) bridge.getClass().getMethod("getArticle").invoke(bridge);
                assertTrue(article, article.contains("Night market draws record crowds, Daily Wire reports."));
                assertTrue(one.isRead());
                // The reader taps "open original" and comes back; leaving sends the pending report.
                bridge.getClass().getMethod("openOriginal").invoke(bridge);
                ShadowLooper.idleMainLooper();
                detail.pause().resume();
                detail.pause().stop().destroy();
            }

            ONews outside = news("n29003", server.getBaseUrl() + "/n/n29003.html");
            assertTrue(NewsUISdk.INSTAMCE.openOnews(app, scenario, outside, 16, 0));
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(outside.originalurl(), view.getDataString());

            ONews album = news("n29004", null);
            assertTrue(NewsUISdk.INSTAMCE.openOnews(app, scenario, album, 512, 0));
            Activity stub = open(app, ActivityStubOnMainProcessSgrTop0.class);
            ShadowWebView albumPage = shadowOf(find(stub.getWindow().getDecorView(), WebView.class));
            assertEquals("file:///android_asset/morenews_olympic.html#picDetail", albumPage.getLastLoadedUrl());
            // The page's script starts by asking for its item; the answer goes to its onNewsDetail.
            Object albumBridge = albumPage.getJavascriptInterface("news");
            Method start = albumBridge.getClass().getMethod("start");
            start.setAccessible(true);
            start.invoke(albumBridge);
            for (int i = 0; i < 100 && !String.valueOf(albumPage.getLastLoadedUrl()).startsWith("javascript:onNewsDetail("); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            String shown = albumPage.getLastLoadedUrl();
            assertTrue(shown, shown.startsWith("javascript:onNewsDetail(") && shown.contains("Storm clean-up finishes early, Daily Wire reports."));
        } finally {
            server.stop();
        }
    }

    private static ONews news(String id, String url) {
        ONews news = new ONews();
        news.contentid(id);
        news.originalurl(url);
        return news;
    }

    private static Activity open(Application app, Class<? extends Activity> screen) {
        return start(app, screen).get();
    }

    private static ActivityController<? extends Activity> start(Application app, Class<? extends Activity> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
