package com.pelvinex.core.settings.password;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.cms.plugin.locker.R;
import com.cms.plugin.locker.ui.PelviNexActivity;
import com.pelvinex.core.ui.widget.LockPatternView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The host opens the settings screen; patterns are drawn on a LockPatternView with touches. */
public final class PasswordTestSupport {
    private PasswordTestSupport() {
    }

    public static PelviNexActivity openSettings() {
        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        module.goLockerSettingActivity(host, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PelviNexActivity.class, started).setup().get();
    }

    /** Clicks the password item and returns the screen it starts. */
    public static Intent clickPasswordItem(PelviNexActivity activity) {
        activity.findViewById(R.id.ph).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the keys of a number pad (LockNumberLayout rows: 1-3, 4-6, 7-9, blank 0 back). */
    public static void type(ViewGroup pad, String digits) {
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

    /** Draws the cells of the text ("1" top left .. "9" bottom right) in one stroke. */
    static void draw(LockPatternView view, String cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int index = cells.charAt(i) - '1';
            float x = view.getCellCenterX(index % 3);
            float y = view.getCellCenterY(index / 3);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
            if (i == cells.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10 + 5, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
