package com.cm.olympic;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.cm.olympic.webviewrelevant.OlympicNewsWebView;
import com.cm.plugin.stub.ActivityStubOnMainProcessSgrTop0;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.onews.transport.NewsTransport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import standin.NewsStandIn;

/** The olympic tab of the news pager loads its page, the page's "news" bridge answers its list and its news, and its picture link opens the album. */
@RunWith(RobolectricTestRunner.class)
public class OlympicPageTest {

    @Test
    public void loadsItsPageAndTheBridgeAnswersIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            NewsUISdk.INSTAMCE.useOverseas(app);
            NewsUISdk.INSTAMCE.setShowTouPaiVideo(false);
            NewsUISdk.INSTAMCE.setShowOlympic(true);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            NewsUISdk.INSTAMCE.initNews(host.getSupportFragmentManager());
            host.setContentView(NewsUISdk.INSTAMCE.getNewsListView());
            ShadowLooper.idleMainLooper();

            WebView page = find(host.getWindow().getDecorView(), OlympicNewsWebView.class);
            ShadowWebView shadow = shadowOf(page);
            assertEquals("file:///android_asset/morenews_olympic.html#newsDetail", shadow.getLastLoadedUrl());

            Object bridge = shadow.getJavascriptInterface("news");
            assertEquals(1, call(bridge, "netWorkType"));
            // The page's script first asks for its list: the articles of the album "album_v2_3".
            call(bridge, "getEuroCupMoreList_RenderHTML", "album_v2_3", "0x2", "0x20000", "album_v2_3");
            String list = answer(shadow, "javascript:album_v2_3(");
            assertTrue(list, list.contains("Volunteers plant a thousand trees") && list.contains("City park gets new lake path"));
            call(bridge, "getEuroCup_RenderHTML", "n29001");
            String answer = answer(shadow, "javascript:renderHTML(");
            assertTrue(answer, answer.contains("River bridge reopens after repairs"));

            // The page's picture link opens the album screen, whose page asks for the album and gets it.
            call(bridge, "showPicDetailWithExtra", "album_v2_3", null);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(ActivityStubOnMainProcessSgrTop0.class.getName(), next.getComponent().getClassName());
            Activity album = Robolectric.buildActivity(ActivityStubOnMainProcessSgrTop0.class, next).setup().get();
            ShadowWebView albumPage = shadowOf(find(album.getWindow().getDecorView(), WebView.class));
            call(albumPage.getJavascriptInterface("news"), "start");
            String shown = answer(albumPage, "javascript:onNewsDetail(");
            assertTrue(shown, shown.contains("A week around town"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingTheOlympicTabForTheVideoTab() {
        NewsUISdk.INSTAMCE.useOverseas(RuntimeEnvironment.getApplication());
        NewsUISdk.INSTAMCE.setShowTouPaiVideo(true);
        NewsUISdk.INSTAMCE.setShowOlympic(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsUISdk.INSTAMCE.initNews(host.getSupportFragmentManager());
        host.setContentView(NewsUISdk.INSTAMCE.getNewsListView());
        ViewPager pager = find(host.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
    }

    private static String answer(ShadowWebView page, String prefix) throws Exception {
        for (int i = 0; i < 100 && !String.valueOf(page.getLastLoadedUrl()).startsWith(prefix); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return page.getLastLoadedUrl();
    }

    private static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
