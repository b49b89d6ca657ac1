package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.pelvinex.core.ui.cover.widget.ScrollableView;
import com.pelvinex.core.util.ActivityTimeRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Swipe to unlock, without a password, in the classic and in the plus layout. */
@RunWith(RobolectricTestRunner.class)
public class SwipeUnlockTest {

    private static void assertUnlocked() {
        assertNull(CoverTestSupport.coverWindow());
        assertFalse(CoverStatusManager.isCoverActive());
        assertNull(CoverTaskScheduler.getInstance().getContainer());
    }

    @Test
    public void classicSwipeToTheUnlockPageThenPlusSlideUpEndTheCover() throws Exception {
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        ScrollableView pager = LockerService.getCover().getSlidePane().getScrollView();
        assertTrue(pager.getChildAt(0) instanceof com.pelvinex.core.ui.widget.UnlockLayout);
        assertEquals(SlidePaneControl.PAGE_MAIN, pager.getCurrentPage());
        int w = pager.getWidth();
        CoverTestSupport.drag(pager, w * 0.1f, 300, w * 0.9f, 300);
        assertUnlocked();

        // The plus layout is chosen; the reloaded cover is unlocked by sliding it up.
        ActivityTimeRecorder.getInstance().setIntValue("cover_style", 1);
        LockerService.reloadLockerView(org.robolectric.RuntimeEnvironment.getApplication());
        CoverTestSupport.deliverServiceIntents();
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        pager = LockerService.getCover().getSlidePane().getScrollView();
        View main = pager.getChildAt(0);
        assertTrue(main instanceof MainLayoutPlus);
        assertNotNull(CoverTestSupport.coverWindow());
        int h = main.getHeight();
        CoverTestSupport.drag(main, 100, h * 0.9f, 100, h * 0.1f);
        assertUnlocked();
    }
}
