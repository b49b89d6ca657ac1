package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.jaltanor.core.base.AssistantInitializer;
import com.jaltanor.core.config.AssistantConfig;
import com.jaltanor.core.data.PhoneCallData;
import com.jaltanor.core.ui.CMAssisantHomeActivity;
import com.pelvinex.core.report.InfocRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The assistant starts with the locker; its ad callback opens the assistant page, once. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {

    @Test
    public void homeScreenOpensFromTheAdCallback() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AssistantInitializer.isInitialized());
        assertEquals(4, AssistantConfig.getEntranceType());

        LockerService service = Robolectric.buildService(LockerService.class).get();
        service.isLoadingAd = true;
        PhoneCallData call = new PhoneCallData("5550100", 1L);
        new AssistantAdCallback(service, app, call, 0, "posid", 3).onAdLoaded(null);
        assertFalse(service.isLoadingAd);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CMAssisantHomeActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<CMAssisantHomeActivity> controller =
                Robolectric.buildActivity(CMAssisantHomeActivity.class, intent).setup();
        assertSame(controller.get(), CMAssisantHomeActivity.instance);
        assertTrue(InfocRecorder.getRows().contains("cm_assistant_flow state=1&flow=7&extra=0"));

        // A second ad while the page is open does not open another one.
        new AssistantAdCallback(service, app, null, 0, "posid", 3).onAdLoaded(null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The page closes itself when its stay time is up, unless touched.
        ShadowLooper.idleMainLooper(AssistantConfig.getStaySeconds(), TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());

        new AssistantAdCallback(service, app, null, 0, "posid", 3).onAdFailed(null);
        assertTrue(InfocRecorder.getRows().contains("cm_assistant_ad_request cause=11&request=3"));
    }
}
