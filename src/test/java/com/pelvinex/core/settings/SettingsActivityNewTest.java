package com.pelvinex.core.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cm.plugincluster.spec.CommanderManager;
import com.pelvinex.core.ui.cover.CoverController;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.sdk.application.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityNewTest {
    private ServiceController<LockerService> service;

    /** Android hands LockerService the intents the program started it with. */
    private void screenOff(ILockerPluginModule module) throws Exception {
        module.onScreenOff();
        StartTestSupport.settle();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (LockerService.class.getName().equals(intent.getComponent().getClassName())) {
                if (service == null) {
                    service = Robolectric.buildService(LockerService.class, intent).create();
                }
                service.get().onStartCommand(intent, 0, 1);
                StartTestSupport.settle();
            }
        }
    }

    @Test
    public void lockerSwitchTurnsTheLockerOffAndOnAndTheCoverFollows() throws Exception {
        StartTestSupport.settle();
        ILockerPluginModule module = (ILockerPluginModule) CommanderManager.invokeCommand(7282689);
        LockerSettings.getInstance().setLockerEnabled(true);
        SettingsActivityNew settings = Robolectric.buildActivity(SettingsActivityNew.class).setup().get();
        ViewGroup scroll = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        View lockerSwitch = ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);

        lockerSwitch.performClick();
        assertFalse(module.isPelviNexOn());
        screenOff(module);
        assertFalse(CoverController.getInstance().isShowing());
        module.onScreenOn();
        StartTestSupport.settle();

        lockerSwitch.performClick();
        assertTrue(module.isPelviNexOn());
        screenOff(module);
        assertTrue(CoverController.getInstance().isShowing());
    }
}
