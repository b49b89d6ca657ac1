package com.pelvinex.core.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.cms.plugin.locker.ui.PelviNexActivity;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TransitAndGuideScreensTest {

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

    /** The close-system-lock prompt of the settings screen: system settings, then back to it. */
    @Test
    public void closeSysLockTransitOpensSystemSettingsAndReturnsToTheSettingsScreen() throws Exception {
        StartTestSupport.settle();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        KCloseSysLockTransitActivity.startForResult(settings, 107, 667);
        ShadowActivity.IntentForResult transit = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(667, transit.requestCode);
        ActivityController<KCloseSysLockTransitActivity> controller =
                Robolectric.buildActivity(KCloseSysLockTransitActivity.class, transit.intent).setup();
        ShadowActivity.IntentForResult system = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(1, system.requestCode);

        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(false);
        controller.pause().stop().restart().start().resume();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(PelviNexActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(4, back.getIntExtra("key_start_from", -1));
        assertTrue(back.getBooleanExtra("key_is_continue_camera_permission_guide", false));
    }

    /** The camera guide: its prompt opens the app's system page; the grant on return gives result 5. */
    @Test
    public void cameraGuideOpensThePermissionPageAndReportsTheGrant() throws Exception {
        StartTestSupport.settle();
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        KLockerGuideActivity.start(settings, 1, 666);
        ShadowActivity.IntentForResult guideIntent = shadowOf(settings).getNextStartedActivityForResult();
        ActivityController<KLockerGuideActivity> controller =
                Robolectric.buildActivity(KLockerGuideActivity.class, guideIntent.intent).setup();
        KLockerGuideActivity guide = controller.get();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), guide.getString(R.string.n6));
        ShadowActivity.IntentForResult page = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(guide).receiveResult(page.intent, Activity.RESULT_OK, null);
        assertTrue(guide.isFinishing());
        assertEquals(5, shadowOf(guide).getResultCode());
    }

    /** Cancelling the camera prompt gives result 6. */
    @Test
    public void cameraGuideCancelledGivesResult6() throws Exception {
        StartTestSupport.settle();
        KLockerGuideActivity guide = Robolectric.buildActivity(KLockerGuideActivity.class,
                new Intent().putExtra("key_camera_source", 1)).setup().get();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), guide.getString(android.R.string.cancel));
        assertTrue(guide.isFinishing());
        assertEquals(6, shadowOf(guide).getResultCode());
    }

    @Test
    public void closeSystemPageTransitFinishesAtOnce() {
        KCloseSystemPageTransitActivity page = Robolectric.buildActivity(KCloseSystemPageTransitActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }

    /** The close-system-lock guide finishes on resume; request 1024 closes the guide page. */
    @Test
    public void closeSysLockGuideClosesTheSystemPage() {
        Application app = RuntimeEnvironment.getApplication();
        com.pelvinex.core.ui.cover.KCloseSysLockGuideActivity guide = Robolectric.buildActivity(
                com.pelvinex.core.ui.cover.KCloseSysLockGuideActivity.class,
                new Intent().putExtra("key_request_code", 1024)).setup().get();
        assertTrue(guide.isFinishing());
        Robolectric.buildActivity(com.pelvinex.core.ui.cover.KCloseSysLockGuideActivity.class,
                new Intent().putExtra("key_request_code", 1024)).setup().pause().stop().destroy();
        Intent next;
        String last = null;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            last = next.getComponent().getClassName();
        }
        assertEquals(KCloseSystemPageTransitActivity.class.getName(), last);
    }

    /** The MIUI window guide opens with its tip over the system page. */
    @Test
    public void miuiGuideShowsItsTip() {
        Application app = RuntimeEnvironment.getApplication();
        com.pelvinex.core.ui.cover.MIUIGuideActivity.toStart(app,
                com.pelvinex.core.ui.cover.MIUIGuideActivity.TYPE_WINDOW_MIUI_V5);
        Activity guide = Robolectric.buildActivity(com.pelvinex.core.ui.cover.MIUIGuideActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.px).getVisibility());
    }
}
