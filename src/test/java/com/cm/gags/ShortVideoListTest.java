package com.cm.gags;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cm.gags.adapter.GagsVideoListAdapter;
import com.cm.gags.view.GGYouTubePlayerView;
import com.cmcm.onews.sdk.NewsUISdk;
import com.cmcm.toupai.protocol.model.ChannelVideoInfo;
import com.cmcm.toupai.protocol.request.VideoListRequestFactory;
import com.cmcm.toupai.report.ReportConst;
import com.drarivik.browser_fast.player_sdk.view.BaseVideoView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.VideoStandIn;

/**
 * The video tab: its list loads from the server, a video clicked elsewhere plays inline at the top,
 * its full-screen button opens VideoDetailActivity with the same player, and the reports reach the
 * report server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoListTest {

    @Test
    public void listLoadsPlaysInlineOpensFullScreenAndReports() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoStandIn server = new VideoStandIn();
        server.start(0);
        VideoListRequestFactory.HOST = server.getBaseUrl();
        ReportConst.HOST = server.getBaseUrl();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(42000, 0));
        try {
            NewsUISdk sdk = NewsUISdk.INSTAMCE;
            sdk.useOverseas(app);
            sdk.setShowOlympic(false);
            sdk.setShowTouPaiVideo(true);
            sdk.setCanLoadNewsData(true);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            sdk.initNews(host.getSupportFragmentManager());
            // The SDK keeps its views only weakly: the host shows the page at once, before a GC.
            host.setContentView(sdk.getNewsListView());
            sdk.openGagsVideoTab(new Gson().fromJson("{\"vid\":\"v7005\"}", ChannelVideoInfo.class));

            final GagsVideoListAdapter[] adapter = new GagsVideoListAdapter[1];
            waitFor(() -> {
                ListView list = find(host.getWindow().getDecorView(), ListView.class);
                if (list != null && list.getAdapter() instanceof HeaderViewListAdapter) {
                    adapter[0] = (GagsVideoListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
                }
                return adapter[0] != null && adapter[0].getCount() >= 7 && adapter[0].getCurrentPlayerView() != null;
            });
            assertEquals("Dog learns to skateboard", ((ChannelVideoInfo) adapter[0].getItem(0)).getTitle());
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < adapter[0].getCount(); i++) {
                titles.add(((ChannelVideoInfo) adapter[0].getItem(i)).getTitle());
            }
            assertTrue(titles.toString(), titles.contains("Kittens meet a robot vacuum"));

            // The clicked video plays at the top of the list, from the file the player cached.
            GGYouTubePlayerView inline = adapter[0].getCurrentPlayerView();
            waitFor(() -> find(inline, BaseVideoView.class) != null);
            SurfaceView surface = find(inline, BaseVideoView.class);
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            waitFor(inline::isPlaying);

            inline.findViewById(com.cm.gags.video.R.id.fullscreen_button).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
            VideoDetailActivity full = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
            GGYouTubePlayerView fullPlayer = find(full.getWindow().getDecorView(), GGYouTubePlayerView.class);
            waitFor(() -> find(fullPlayer, BaseVideoView.class) != null);
            assertTrue(fullPlayer.isPlaying());

            // The list page ("10") and the start of the clicked video ("2") were reported.
            waitFor(() -> actions(server).contains("10") && actions(server).contains("2"));
        } finally {
            server.stop();
        }
    }

    private static List<String> actions(VideoStandIn server) {
        List<String> out = new ArrayList<>();
        for (JsonObject r : server.getReports()) {
            out.add(r.get("ac").getAsString());
        }
        return out;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.call());
    }
}
