package com.pelvinex.core.ui.cover;

import static com.pelvinex.testsupport.Views.all;
import static com.pelvinex.testsupport.Views.find;
import static com.pelvinex.core.ui.cover.CoverTestSupport.coverWindow;
import static com.pelvinex.core.ui.cover.CoverTestSupport.drag;
import static com.pelvinex.core.ui.cover.CoverTestSupport.frames;
import static com.pelvinex.core.ui.cover.CoverTestSupport.screenOff;
import static com.pelvinex.core.ui.cover.CoverTestSupport.settle;
import static com.pelvinex.core.ui.cover.CoverTestSupport.startWithLockerOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.ui.news.NewsListView;
import com.cmcm.newsviewsdk.ui.news.ScreenPreViewPager;
import com.cmcm.newsviewsdk.ui.pulllayout.PullToRefreshLayout;
import com.cmcm.onews.transport.NewsTransport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.NewsStandIn;

/**
 * The news panel of the cover: its channel tabs and the first page of the first channel; a pull
 * refreshes, the end of the list loads the next page, a tab loads its channel, and with the server
 * down a channel shows the retry view.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverNewsPanelTest {

    @Test
    public void listsChannelsPagesAndShowsTheErrorViewWithTheServerDown() throws Exception {
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            screenOff(startWithLockerOn());
            CoverTaskScheduler.getInstance().getContainer().slidePane.openPanelPage(2);
            View cover = waitAndDraw(coverWindow());

            assertEquals("[推荐, 热点, 社会, 娱乐, 科技]", texts(cover.findViewWithTag("locker_channel")).toString());
            NewsListView list = shownList(cover);
            assertEquals(0, list.getChannelId());
            assertEquals(10, list.getItemCount());
            assertEquals("Cat learns to open doors", title(list, 0));

            PullToRefreshLayout pull = find(list, PullToRefreshLayout.class);
            drag(pull, 100, 60, 100, 400);
            waitAndDraw(cover);
            assertEquals(0f, pull.getPullDownDistance(), 0f);
            assertEquals(10, list.getItemCount());

            RecyclerView recycler = find(list, RecyclerView.class);
            recycler.scrollToPosition(list.getItemCount());
            waitAndDraw(cover);
            assertEquals(18, list.getItemCount());

            findText(cover, "热点").performClick();
            waitAndDraw(cover);
            list = shownList(cover);
            assertEquals(29, list.getChannelId());
            assertEquals("River bridge reopens after repairs", title(list, 0));

            server.stop();
            findText(cover, "科技").performClick();
            waitAndDraw(cover);
            list = shownList(cover);
            assertEquals(4, list.getChannelId());
            assertEquals(0, list.getItemCount());
            assertTrue(texts(list).contains("点击重试"));
        } finally {
            server.stop();
        }
    }

    private static View waitAndDraw(View root) throws Exception {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(100);
            settle();
            frames(root, 10);
        }
        return root;
    }

    private static NewsListView shownList(View cover) {
        ScreenPreViewPager pager = (ScreenPreViewPager) cover.findViewWithTag("locker_news_list_content");
        assertNotNull(pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0 && page instanceof NewsListView) {
                return (NewsListView) page;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String title(NewsListView list, int position) {
        return ((NewsItem) list.getItems().get(position)).getNews().title();
    }

    private static View findText(View view, String text) {
        for (View v : all(view)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        for (View v : all(view)) {
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }
}
