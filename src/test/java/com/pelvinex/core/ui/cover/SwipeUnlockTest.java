package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Swipe to unlock, without a password: three covers in a row in the classic layout, then three in the plus
 * layout; each has the music receiver registered while it shows, as the first, and leaves no receiver or
 * observer behind. */
@RunWith(RobolectricTestRunner.class)
public class SwipeUnlockTest {

    private static ScrollableView showCover(ILockerPluginModule module) throws Exception {
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        assertNotNull(CoverTestSupport.coverWindow());
        assertTrue(StartTestSupport.hasReceiverFor(RuntimeEnvironment.getApplication(), "on_service_connected"));
        return LockerService.getCover().getSlidePane().getScrollView();
    }

    private static void assertUnlocked() {
        assertNull(CoverTestSupport.coverWindow());
        assertFalse(CoverStatusManager.isCoverActive());
        assertNull(CoverTaskScheduler.getInstance().getContainer());
        assertFalse(StartTestSupport.hasReceiverFor(RuntimeEnvironment.getApplication(), "on_service_connected"));
        // The cover's navigation-bar observer goes with it; the next cover registers its own.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentObservers(Settings.Global.getUriFor("navigationbar_is_min")).isEmpty());
    }

    @Test
    public void classicThenPlusCoversAreEachSwipedAway() throws Exception {
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        for (int cover = 0; cover < 3; cover++) {
            ScrollableView pager = showCover(module);
            assertTrue(pager.getChildAt(0) instanceof com.pelvinex.core.ui.widget.UnlockLayout);
            assertEquals(SlidePaneControl.PAGE_MAIN, pager.getCurrentPage());
            int w = pager.getWidth();
            CoverTestSupport.drag(pager, w * 0.1f, 300, w * 0.9f, 300);
            assertUnlocked();
        }

        // The plus layout is chosen, which builds the cover view anew; its covers are slid up.
        ActivityTimeRecorder.getInstance().setIntValue("cover_style", 1);
        LockerService.reloadLockerView(RuntimeEnvironment.getApplication());
        CoverTestSupport.deliverServiceIntents();
        for (int cover = 0; cover < 3; cover++) {
            View main = showCover(module).getChildAt(0);
            assertTrue(main instanceof MainLayoutPlus);
            int h = main.getHeight();
            CoverTestSupport.drag(main, 100, h * 0.9f, 100, h * 0.1f);
            assertUnlocked();
        }
    }
}
