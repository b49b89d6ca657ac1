package com.drarivik.screensavernew;

import static com.pelvinex.testsupport.Views.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.cms.plugin.locker.reservedcomp.LockerSdkReserved1Activity;
import com.cmcm.newsviewsdk.gags.util.NetWorkReceiver.NetType;
import com.cmcm.newsviewsdk.model.NewsItem;
import com.cmcm.onews.model.ONews;
import com.cmcm.onews.transport.NewsTransport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.NewsStandIn;

/** A video item of the news list opens LockerVideoDetailActivity, whose first page plays its video from the server. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailPlayTest {

    @Test
    public void aVideoItemOpensTheVideoDetailAndPlaysIt() throws Exception {
        NewsStandIn server = new NewsStandIn();
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        try {
            Intent list = new Intent(RuntimeEnvironment.getApplication(), LockerSdkReserved1Activity.class)
                    .putExtra("show_type", 1);
            View listRoot = settle(Robolectric.buildActivity(LockerSdkReserved1Activity.class, list).setup().get()
                    .getWindow().getDecorView());
            View item = findNews(listRoot, "n47001");
            item.performClick();

            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(LockerVideoDetailActivity.class.getName(), intent.getComponent().getClassName());
            ONews video = (ONews) intent.getSerializableExtra("onews");
            LockerVideoDetailActivity activity = Robolectric.buildActivity(LockerVideoDetailActivity.class, intent)
                    .setup().get();
            settle(activity.getWindow().getDecorView());
            assertNotNull(activity.playerView);
            assertTrue(activity.playerView.isPlaying());
            assertEquals("n47001", activity.playerView.getNews().contentid());
            ShadowVideoView player = shadowOf((VideoView) activity.playerView.getPlayer());
            assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
            assertEquals(video.originalurl(), player.getVideoURIString());
            // The address is a video that the server serves: an MP4 file (its first box is "ftyp").
            HttpURLConnection file = (HttpURLConnection) new URL(player.getVideoURIString()).openConnection();
            assertEquals(200, file.getResponseCode());
            assertEquals("video/mp4", file.getContentType());
            byte[] head = new byte[8];
            new DataInputStream(file.getInputStream()).readFully(head);
            assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
            // A switch to mobile data halts the video until the user agrees on the overlay.
            activity.onNetTypeChanged(NetType.NET_TYPE_WIFI, NetType.NET_TYPE_MOBILE);
            assertFalse(activity.playerView.isPlaying());
        } finally {
            server.stop();
        }
    }

    private static View findNews(View view, String contentId) {
        if (view.getTag() instanceof NewsItem && contentId.equals(((NewsItem) view.getTag()).getNews().contentid())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findNews(((ViewGroup) view).getChildAt(i), contentId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
