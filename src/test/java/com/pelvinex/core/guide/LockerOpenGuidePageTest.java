package com.pelvinex.core.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.cm.plugincluster.spec.CommanderManager;
import com.cms.plugin.locker.R;
import com.pelvinex.permission.ui.OneKeyProcessListener;
import com.pelvinex.permission.ui.OneKeyRepairResultActivity;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LockerOpenGuidePageTest {
    private static final int CMD_GUIDE = 7282694;

    @Test
    public void listsMissingPermissionOpensItsScreenAndMarksItFixedOnReturn() throws Exception {
        StartTestSupport.settle();
        ShadowSettings.setCanDrawOverlays(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View page = (View) CommanderManager.invokeCommand(CMD_GUIDE, 1, host, null);
        host.setContentView(page);
        LockerOpenGuidePage guide = LockerOpenGuidePage.getInstance();
        for (int i = 0; i < 30 && guide.repairManager.getState() != OneKeyProcessListener.RepairState.READY; i++) {
            StartTestSupport.settle();
            Thread.sleep(100);
        }
        assertEquals(OneKeyProcessListener.RepairState.READY, guide.repairManager.getState());
        assertEquals(1, guide.countUnfixed());

        page.findViewById(R.id.cb).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(OneKeyProcessListener.RepairState.MANUALLY, guide.repairManager.getState());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(host).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(host.getClass().getName(), back.getComponent().getClassName());
        CommanderManager.invokeCommand(CMD_GUIDE, 5, host, null, back);
        assertEquals(0, guide.countUnfixed());
        assertEquals(OneKeyProcessListener.RepairState.DEEPREPAIR, guide.repairManager.getState());
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(OneKeyProcessListener.RepairState.ALLSUCCESS, guide.repairManager.getState());
        assertEquals(OneKeyRepairResultActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        CommanderManager.invokeCommand(CMD_GUIDE, 4, host, null);
        assertFalse(LockerOpenGuidePage.guideActive);
    }
}
