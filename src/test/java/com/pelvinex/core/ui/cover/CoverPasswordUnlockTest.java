package com.pelvinex.core.ui.cover;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.widget.UnlockLayout;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** With a PIN stored, the cover's unlock pad ends the cover only for the right PIN. */
@RunWith(RobolectricTestRunner.class)
public class CoverPasswordUnlockTest {

    static void type(ViewGroup pad, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int index = d == 0 ? 10 : d - 1;
            View key = ((ViewGroup) pad.getChildAt(index / 3)).getChildAt(index % 3);
            long t = SystemClock.uptimeMillis();
            key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rightPinEndsTheCoverWrongOneIsRefused() throws Exception {
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        LockerSettings stored = LockerSettings.getInstance();
        stored.setPasswordHash(HashUtils.hash("2580"));
        stored.setPasscodeType(2);
        stored.setPasscodeEnabled(true);
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        View cover = CoverTestSupport.coverWindow();
        assertNotNull(cover);
        UnlockLayout unlock = find(cover, UnlockLayout.class);
        ViewGroup pad = (ViewGroup) unlock.findViewById(R.id.uz);

        type(pad, "1111");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(CoverStatusManager.isCoverActive());
        type(pad, "2580");
        CoverTestSupport.settle();
        assertFalse(CoverStatusManager.isCoverActive());
    }
}
