package com.cms.plugin.locker.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.LockerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The fingerprint screen, opened the way its start() opens it, with Robolectric's fingerprint sensor. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintIdendifyActivityTest {

    private Application app;
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sensor = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    private FingerprintIdendifyActivity open() {
        FingerprintIdendifyActivity.start(app, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(FingerprintIdendifyActivity.class, intent).setup().get();
    }

    @Test
    public void matchingFingerUnlocks() {
        FingerprintIdendifyActivity activity = open();
        sensor.authenticationSucceeds();
        assertEquals(View.VISIBLE, activity.successLayout.getVisibility());
        assertFalse(activity.isFinishing());

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        Intent locker = shadowOf(app).getNextStartedService();
        assertEquals(LockerService.class.getName(), locker.getComponent().getClassName());
        assertEquals(1028, locker.getIntExtra("extra_start_reason", 0));
        assertTrue(locker.getBooleanExtra("extra_force_show_cover", false));
    }

    @Test
    public void wrongFingerIsRefusedAndThirdLocks() {
        FingerprintIdendifyActivity activity = open();
        sensor.authenticationFails();
        assertEquals(View.VISIBLE, activity.failLayout.getVisibility());
        assertEquals(View.GONE, activity.successLayout.getVisibility());
        assertEquals("Fingerprint not recognised. 2 tries left", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.repeatedFailTip.getVisibility());

        sensor.authenticationFails();
        sensor.authenticationFails();
        assertEquals(View.VISIBLE, activity.repeatedFailTip.getVisibility());
        assertEquals(View.GONE, activity.successLayout.getVisibility());
    }

    @Test
    public void sensorErrorIsReported() {
        open();
        FingerprintManager.AuthenticationCallback callback =
                ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, "unavailable");
        assertEquals(app.getString(R.string.lk_fingerprint_identify_start_failed), ShadowToast.getTextOfLatestToast());
    }
}
