package com.drarivik.screensavernew;

import static com.pelvinex.testsupport.Views.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.cms.plugin.locker.reservedcomp.LockerSdkReserved1Activity;
import com.cmcm.newsviewsdk.model.FeedItem;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.newsviewsdk.ui.news.NewsListView;
import com.cmcm.onews.transport.NewsTransport;
import com.cm.plugin.locker.Locker;
import com.pelvinex.sdk.application.LockerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

import standin.NewsStandIn;

/**
 * The news list shows the newest news of channel 0; while the screen saver window shows, a network
 * change has channel 0 fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsNetworkChangeTest {

    @Test
    public void aNetworkChangeRefreshesChannelZero() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            ShadowSettings.setCanDrawOverlays(true);
            ShadowApplication.setProcessName(app.getPackageName() + ":worker");
            Field initialized = Locker.class.getDeclaredField("isInitalized");
            initialized.setAccessible(true);
            initialized.setBoolean(null, false);
            LockerApplication.onInit();
            ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
            battery(0, BatteryManager.BATTERY_STATUS_DISCHARGING);
            module.openScreenSaver(app, 0);
            battery(BatteryManager.BATTERY_PLUGGED_AC, BatteryManager.BATTERY_STATUS_CHARGING);

            View root = Robolectric.buildActivity(LockerSdkReserved1Activity.class,
                    new Intent(app, LockerSdkReserved1Activity.class).putExtra("show_type", 1)).setup().get()
                    .getWindow().getDecorView();
            settle(root);
            NewsListView list = find(root);
            assertEquals(0, list.getChannelId());
            FeedItem newest = list.getItems().get(0);
            assertEquals("n47001", ((NewsItem) newest).getNews().contentid());

            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            settle(root);
            assertEquals("n47001", ((NewsItem) list.getItems().get(0)).getNews().contentid());
            assertNotSame(newest, list.getItems().get(0));
            assertTrue(com.pelvinex.core.util.LockerSettings.getInstance().getLastSyncTime() > 0);
        } finally {
            server.stop();
        }
    }

    private static void battery(int plugged, int status) throws Exception {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, 40);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        settle(null);
    }

    private static NewsListView find(View view) {
        if (view instanceof NewsListView && view.isShown()) {
            return (NewsListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NewsListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
