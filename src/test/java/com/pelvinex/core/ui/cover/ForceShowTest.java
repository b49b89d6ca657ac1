package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cmcm.onews.transport.NewsTransport;
import com.pelvinex.sdk.depend.ILockerAction;
import com.pelvinex.sdk.env.LockerPlatformManager;

import static org.robolectric.Shadows.shadowOf;

import com.pelvinex.testsupport.CountingNewsStandIn;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** KLockerMediator.launchLocker forces the cover up with its reason; a screen-saver reason does not.
 * A forced cover skips the news load, and the next ordinary cover loads the news. */
@RunWith(RobolectricTestRunner.class)
public class ForceShowTest {

    @Test
    public void launchLockerShowsTheCoverForItsReason() throws Exception {
        CountingNewsStandIn server = new CountingNewsStandIn("channel=0&mode=first");
        server.start(0);
        NewsTransport.setBaseUrl(server.getBaseUrl());
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        ILockerAction mediator = LockerPlatformManager.getInstance().getLockerMediator();

        mediator.launchLocker(true, ILockerAction.LAUNCH_FROM_PLUGGED);
        CoverTestSupport.deliverServiceIntents();
        assertTrue(LockerService.getCover() == null || CoverTestSupport.coverWindow() == null);
        assertEquals("com.drarivik.screensavernew.LockerSdkScreenSaver2Activity", shadowOf(
                RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        mediator.launchLocker(true, ILockerAction.LAUNCH_FROM_NOTIFICATION);
        CoverTestSupport.deliverServiceIntents();
        assertNotNull(CoverTestSupport.coverWindow());
        assertTrue(CoverStatusManager.isCoverFullyActive());
        assertEquals(ILockerAction.LAUNCH_FROM_NOTIFICATION, mediator.getLaunchReason());
        assertEquals(0, newsLoadsDone(server.count));

        View pager = LockerService.getCover().getSlidePane().getScrollView();
        CoverTestSupport.drag(pager, pager.getWidth() * 0.1f, 300, pager.getWidth() * 0.9f, 300);
        assertNull(CoverTestSupport.coverWindow());
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        assertNotNull(CoverTestSupport.coverWindow());
        assertEquals(1, newsLoadsDone(server.count));
        server.stop();
    }

    /** The news loads asked for so far, once the news thread has run what it was handed. */
    private static int newsLoadsDone(AtomicInteger loads) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        com.cmcm.onews.util.BackgroundThread.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return loads.get();
    }
}
