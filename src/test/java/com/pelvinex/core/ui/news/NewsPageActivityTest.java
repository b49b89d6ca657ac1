package com.pelvinex.core.ui.news;

import static com.pelvinex.core.ui.news.NewsDetailTest.texts;
import static com.pelvinex.testsupport.Views.find;
import static com.pelvinex.testsupport.Views.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cms.plugin.locker.R;
import com.cms.plugin.locker.reservedcomp.LockerSdkReserved1Activity;
import com.cmcm.newsviewsdk.ui.news.NewsDetailLayout;
import com.cmcm.newsviewsdk.ui.news.NewsTabView;
import com.cmcm.onews.transport.NewsTransport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import standin.NewsStandIn;

/** LockerSdkReserved1Activity: show_type 1 is the news list page, 2 the detail page of a content id. */
@RunWith(RobolectricTestRunner.class)
public class NewsPageActivityTest {

    @Test
    public void showsTheListPageAndTheDetailPage() throws Exception {
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            View list = open(new Intent().putExtra("show_type", 1).putExtra("source", 3));
            assertTrue(find(list, NewsTabView.class).isShown());
            assertTrue(texts(list).contains("Cat learns to open doors"));

            View detail = open(new Intent().putExtra("show_type", 2).putExtra("content_id", "n03001"));
            WebView page = find(detail, WebView.class);
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            settle(detail);
            assertTrue(find(detail, NewsDetailLayout.class).isShown());
            assertTrue(page.isShown());
            Object bridge = shadowOf(page).getJavascriptInterface("news");
            Method getArticle = bridge.getClass().getMethod("getArticle");
            getArticle.setAccessible(true);
            assertTrue(((String) getArticle.invoke(bridge)).contains("Indie film wins audience prize, Stage &amp; Screen reports."));
            assertTrue(texts(detail).contains("Band announces reunion tour"));
        } finally {
            server.stop();
        }
    }

    /**
     * A running page takes a later request (the kill-self action ends it); closed by the overlay
     * image of the desktop entry (source 9), it lets the next page register, so finishExisting
     * reaches that one.
     */
    @Test
    public void laterRequestsAndTheOverlayCloseReachTheRightPage() throws Exception {
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            ActivityController<LockerSdkReserved1Activity> running = controller(new Intent().putExtra("show_type", 1).putExtra("source", 3));
            running.newIntent(new Intent("action_kill_self"));
            assertTrue(running.get().isFinishing());

            LockerSdkReserved1Activity desktop = controller(new Intent().putExtra("show_type", 1).putExtra("source", 9)).get();
            ViewGroup content = (ViewGroup) desktop.findViewById(R.id.cm);
            ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0).performClick();
            assertTrue(desktop.isFinishing());

            LockerSdkReserved1Activity next = controller(new Intent().putExtra("show_type", 1).putExtra("source", 3)).get();
            assertFalse(next.isFinishing());
            LockerSdkReserved1Activity.finishExisting();
            assertTrue(next.isFinishing());
        } finally {
            server.stop();
        }
    }

    private static ActivityController<LockerSdkReserved1Activity> controller(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), LockerSdkReserved1Activity.class);
        ActivityController<LockerSdkReserved1Activity> controller = Robolectric.buildActivity(LockerSdkReserved1Activity.class, intent).setup();
        settle(controller.get().getWindow().getDecorView());
        return controller;
    }

    private static View open(Intent intent) throws Exception {
        return controller(intent).get().getWindow().getDecorView();
    }
}
