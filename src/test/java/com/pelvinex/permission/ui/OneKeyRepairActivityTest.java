package com.pelvinex.permission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.cms.plugin.locker.R;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OneKeyRepairActivityTest {

    private static void waitForState(OneKeyRepairActivity activity, OneKeyProcessListener.RepairState state)
            throws Exception {
        for (int i = 0; i < 50 && activity.repairManager.getState() != state; i++) {
            StartTestSupport.settle();
            Thread.sleep(100);
        }
        assertEquals(state, activity.repairManager.getState());
    }

    @Test
    public void scanRepairAndResultScreens() throws Exception {
        StartTestSupport.settle();
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<OneKeyRepairActivity> controller = Robolectric.buildActivity(OneKeyRepairActivity.class).setup();
        OneKeyRepairActivity activity = controller.get();
        waitForState(activity, OneKeyProcessListener.RepairState.READY);

        activity.findViewById(R.id.cb).performClick();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(OneKeyProcessListener.RepairState.MANUALLY, activity.repairManager.getState());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        activity.onNewIntent(new Intent());
        assertEquals(OneKeyProcessListener.RepairState.DEEPREPAIR, activity.repairManager.getState());
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(OneKeyProcessListener.RepairState.ALLSUCCESS, activity.repairManager.getState());
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(OneKeyRepairResultActivity.class.getName(), result.getComponent().getClassName());

        OneKeyRepairResultActivity success = Robolectric.buildActivity(OneKeyRepairResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, success.findViewById(R.id.cp).getVisibility());
        Intent failed = new Intent(result).putExtra("result", 1);
        OneKeyRepairResultActivity failure = Robolectric.buildActivity(OneKeyRepairResultActivity.class, failed).setup().get();
        assertEquals(View.VISIBLE, failure.findViewById(R.id.cq).getVisibility());
        assertEquals(View.GONE, failure.findViewById(R.id.cp).getVisibility());
        assertEquals(View.VISIBLE, failure.findViewById(R.id.bm).getVisibility());
    }
}
