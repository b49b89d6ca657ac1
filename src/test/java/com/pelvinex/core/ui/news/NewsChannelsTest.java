package com.pelvinex.core.ui.news;

import static com.pelvinex.core.ui.news.NewsDetailTest.texts;
import static com.pelvinex.testsupport.Views.settle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.cms.plugin.locker.reservedcomp.LockerSdkReserved1Activity;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.onews.transport.NewsTransport;

import com.pelvinex.testsupport.CountingNewsStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host starts the news SDK of product 1 on the domestic service: the server's channel list is
 * asked once and the tabs of the news page, already shown, follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelsTest {

    @Test
    public void theTabsFollowTheServersChannelList() throws Exception {
        CountingNewsStandIn server = new CountingNewsStandIn("/news/channels");
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockerSdkReserved1Activity.class)
                    .putExtra("show_type", 1);
            View page = settle(Robolectric.buildActivity(LockerSdkReserved1Activity.class, intent).setup().get()
                    .getWindow().getDecorView());
            assertEquals("[推荐, 热点, 社会, 娱乐, 科技]", texts(page.findViewWithTag("locker_channel")).toString());

            NewsSdk.INSTAMCE.setProductId("1");
            NewsUISdk.INSTAMCE.useDomestic(RuntimeEnvironment.getApplication());
            settle(page);
            assertEquals(1, server.count.get());
            assertEquals("[推荐, 科技, 热点, 娱乐, 社会]", texts(page.findViewWithTag("locker_channel")).toString());
        } finally {
            server.stop();
        }
    }
}
