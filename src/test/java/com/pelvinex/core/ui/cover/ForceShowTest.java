package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvinex.sdk.depend.ILockerAction;
import com.pelvinex.sdk.env.LockerPlatformManager;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** KLockerMediator.launchLocker forces the cover up with its reason; a screen-saver reason does not. */
@RunWith(RobolectricTestRunner.class)
public class ForceShowTest {

    @Test
    public void launchLockerShowsTheCoverForItsReason() throws Exception {
        CoverTestSupport.startWithLockerOn();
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
    }
}
