package com.pelvinex.core.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alterel.security_cn.cluster.locker.LockerCommander;
import com.cm.plugincluster.spec.CommanderManager;
import com.cmcm.onews.transport.NewsTransport;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.NewsStandIn;

/** The host's command 7282690: a page of a channel's news, handed back to the host as JSON. */
@RunWith(RobolectricTestRunner.class)
public class HostNewsCommandTest {

    @Test
    public void handsTheHostTheChannelsNewsAsJson() throws Exception {
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            LockerCommander.sArrivedNews = null;
            CommanderManager.invokeCommand(7282690, 5, RuntimeEnvironment.getApplication(), 1234L, 29, 3, 0);
            for (int i = 0; i < 100 && LockerCommander.sArrivedNews == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
        } finally {
            server.stop();
        }
        Object[] arrived = LockerCommander.sArrivedNews;
        assertNotNull(arrived);
        assertEquals(5, arrived[0]);
        assertEquals(1234L, arrived[1]);
        JSONArray news = new JSONArray((String) arrived[2]);
        assertEquals(3, news.length());
        assertEquals("n29001", news.getJSONObject(0).getString("contentid"));
        assertEquals("River bridge reopens after repairs", news.getJSONObject(0).getString("title"));
    }
}
