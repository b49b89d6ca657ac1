package com.cmcm.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.cmcm.baidu.feed.FeedViewIds;
import com.cmcm.baidu.feed.activity.BaiDuFeedNewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A feed ad's click opens its landing page over the lock screen, with loading shown until it is in. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdScreenTest {

    @Test
    public void opensTheClickPageAndShowsItOnceLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        String click = "https://ad.example/landing.html?id=7";
        BaiDuFeedNewsDetailActivity.startActivity(app, click);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BaiDuFeedNewsDetailActivity.class.getName(), intent.getComponent().getClassName());

        BaiDuFeedNewsDetailActivity screen = Robolectric.buildActivity(BaiDuFeedNewsDetailActivity.class, intent).setup().get();
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        WebView web = (WebView) screen.findViewById(FeedViewIds.webView);
        assertEquals(click, shadowOf(web).getLastLoadedUrl());
        View loading = screen.findViewById(FeedViewIds.loadingView);
        assertEquals(View.VISIBLE, loading.getVisibility());

        shadowOf(web).getWebViewClient().onPageFinished(web, click);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, screen.findViewById(FeedViewIds.retryText).getVisibility());

        // A load that fails while online keeps the retry view once the page finishes.
        shadowOf(web).getWebViewClient().onPageStarted(web, click, null);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup failed", click);
        shadowOf(web).getWebViewClient().onPageFinished(web, click);
        assertTrue(screen.findViewById(FeedViewIds.retryText).isShown());
    }
}
