package com.pelvinex.core.ui.news;

import static com.pelvinex.core.ui.news.NewsDetailTest.texts;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.cms.plugin.locker.reservedcomp.LockerSdkReserved1Activity;
import com.cmcm.onews.sdk.NewsSdk;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.onews.transport.NewsTransport;
import com.sun.net.httpserver.HttpExchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.NewsStandIn;

/**
 * The host starts the news SDK of product 1 on the domestic service: the server's channel list is
 * asked once and the tabs of the news page, already shown, follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelsTest {

    @Test
    public void theTabsFollowTheServersChannelList() throws Exception {
        final AtomicInteger asked = new AtomicInteger();
        NewsStandIn server = new NewsStandIn() {
            @Override
            protected void serve(HttpExchange exchange) throws IOException {
                if ("/news/channels".equals(exchange.getRequestURI().getPath())) {
                    asked.incrementAndGet();
                }
                super.serve(exchange);
            }
        };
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
            assertEquals(1, asked.get());
            assertEquals("[推荐, 科技, 热点, 娱乐, 社会]", texts(page.findViewWithTag("locker_channel")).toString());
        } finally {
            server.stop();
        }
    }

    private static View settle(View root) throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 320, 470);
        }
        return root;
    }
}
