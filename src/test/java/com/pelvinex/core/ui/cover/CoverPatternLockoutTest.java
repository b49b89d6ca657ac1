package com.pelvinex.core.ui.cover;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.widget.LockPatternView;
import com.pelvinex.core.ui.widget.UnlockLayout;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * With a pattern stored: wrong patterns are refused and counted; at the limit the pattern locks
 * with a countdown, during which even the right pattern is refused; after it the right one unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverPatternLockoutTest {

    static void draw(LockPatternView view, String cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int index = cells.charAt(i) - '1';
            float x = view.getCellCenterX(index % 3);
            float y = view.getCellCenterY(index / 3);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wrongPatternsUpToTheLimitLockTheInputForACountdown() throws Exception {
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        LockerSettings stored = LockerSettings.getInstance();
        stored.setPasswordHash(HashUtils.hash("7415"));
        stored.setPasscodeType(1);
        stored.setPasscodeEnabled(true);
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);
        UnlockLayout unlock = find(CoverTestSupport.coverWindow(), UnlockLayout.class);
        LockPatternView pattern = (LockPatternView) unlock.findViewById(R.id.v1);
        TextView message = (TextView) unlock.findViewById(R.id.v0);
        int limit = stored.getMaxFailCount();

        for (int i = 0; i < limit - 1; i++) {
            draw(pattern, "7412");
            assertEquals(unlock.getContext().getString(R.string.o4), message.getText().toString());
        }
        draw(pattern, "7412");
        String lockedText = unlock.getContext().getString(R.string.nv, String.valueOf(limit), "5");
        assertEquals(lockedText, message.getText().toString());
        draw(pattern, "7415");
        assertTrue(CoverStatusManager.isCoverActive());

        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        draw(pattern, "7415");
        CoverTestSupport.settle();
        assertFalse(CoverStatusManager.isCoverActive());
    }
}
