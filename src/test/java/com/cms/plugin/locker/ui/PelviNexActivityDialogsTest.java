package com.cms.plugin.locker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.common.controls.dialog.CommonDialog;
import com.pelvinex.core.settings.KCloseSysLockTransitActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.cms.plugin.locker.R;
import com.pelvinex.core.util.LockerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The prompts of the settings screen while the system lock screen is secured. */
@RunWith(RobolectricTestRunner.class)
public class PelviNexActivityDialogsTest {

    private static ActivityController<PelviNexActivity> openFromHost(int startFrom) {
        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        module.goLockerSettingActivity(host, startFrom);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PelviNexActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(startFrom, started.getIntExtra("key_start_from", -1));
        return Robolectric.buildActivity(PelviNexActivity.class, started).setup();
    }

    @Test
    public void unlockTipCloseSysPasswordAndCameraDialogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        ShadowFingerprintManager fingerprints = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);

        ActivityController<PelviNexActivity> unlock = openFromHost(1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        unlock.pause().stop().destroy();

        PelviNexActivity activity = openFromHost(0).get();
        CommonDialog closeSys = (CommonDialog) getField(activity, "closeSysPasswordDialog");
        assertTrue(closeSys.isShowing());
        assertTrue(LockerSettings.getInstance().isCloseSysPasswordDone());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.j_));
        assertFalse(closeSys.isShowing());
        ShadowActivity.IntentForResult transit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(KCloseSysLockTransitActivity.class.getName(), transit.intent.getComponent().getClassName());
        assertEquals(667, transit.requestCode);

        activity.onActivityResult(666, 7, null);
        CommonDialog camera = (CommonDialog) getField(activity, "cameraPermissionDialog");
        assertTrue(camera.isShowing());
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.n6));
        assertFalse(camera.isShowing());
    }

    private static Object getField(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
