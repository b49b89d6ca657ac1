package com.pelvinex.core.ui.cover;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.widget.LockPatternView;
import com.pelvinex.core.ui.widget.UnlockLayout;
import com.pelvinex.core.util.ActivityTimeRecorder;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plus cover with a PIN or a pattern: sliding it up shows the pad, which refuses a wrong code
 * and unlocks with the right one, on two covers in a row. */
@RunWith(RobolectricTestRunner.class)
public class CoverPlusPasswordTest {

    private static void unlockTwoCovers(ILockerPluginModule module, int type, String code, String wrong)
            throws Exception {
        LockerSettings.getInstance().setPasswordHash(HashUtils.hash(code));
        LockerSettings.getInstance().setPasscodeType(type);
        for (int cover = 0; cover < 2; cover++) {
            CoverTestSupport.screenOff(module);
            CoverTestSupport.screenOn(module);
            View main = LockerService.getCover().getSlidePane().getScrollView().getChildAt(0);
            UnlockLayout unlock = find(main, UnlockLayout.class);
            assertFalse(unlock.isShown());
            CoverTestSupport.drag(main, 100, main.getHeight() * 0.9f, 100, main.getHeight() * 0.1f);
            assertTrue(unlock.isShown() && unlock.getGlobalVisibleRect(new Rect()));
            enter(unlock, type, wrong);
            assertTrue(CoverStatusManager.isCoverActive());
            enter(unlock, type, code);
            CoverTestSupport.settle();
            assertFalse(CoverStatusManager.isCoverActive());
        }
    }

    private static void enter(UnlockLayout unlock, int type, String code) throws Exception {
        if (type == 1) {
            CoverPatternLockoutTest.draw((LockPatternView) unlock.findViewById(R.id.v1), code);
        } else {
            CoverPasswordUnlockTest.type((ViewGroup) unlock.findViewById(R.id.uz), code);
        }
        CoverTestSupport.frames(unlock.getRootView(), 60);
    }

    @Test
    public void padShowsOnTheSlideAndUnlocksTwoCoversWithPinThenPattern() throws Exception {
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        LockerSettings.getInstance().setPasswordHash(HashUtils.hash("2580"));
        LockerSettings.getInstance().setPasscodeEnabled(true);
        // The plus layout is chosen with a password set, which builds the cover view anew.
        ActivityTimeRecorder.getInstance().setIntValue("cover_style", 1);
        LockerService.reloadLockerView(RuntimeEnvironment.getApplication());
        CoverTestSupport.deliverServiceIntents();
        unlockTwoCovers(module, 2, "2580", "1111");
        unlockTwoCovers(module, 1, "7415", "7412");
    }
}
