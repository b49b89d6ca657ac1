package com.pelvinex.core.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.cm.plugin.locker.status.LockerStatus;
import com.pelvinex.core.cover.data.AppNotifyFilterModel;
import com.pelvinex.core.sync.binder.BinderConnector;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinder;
import com.pelvinex.core.sync.binder.impl.CoverIpcBinderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** A client in another process binds PermanentService and calls the cover binder it hands out. */
@RunWith(RobolectricTestRunner.class)
public class CoverBinderTest {

    @Test
    public void clientBindsAndCallsTheCoverBinder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName(app.getPackageName() + ":DefendService");
        LockerStatus.init(app);
        ServiceController<PermanentService> controller = Robolectric.buildService(PermanentService.class).create();
        IBinder container = controller.get().onBind(new Intent(app, PermanentService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PermanentService.class), container);

        final boolean[] connected = new boolean[1];
        BinderConnector connector = new BinderConnector(new BinderConnector.ConnectListener() {
            @Override
            public void onConnected() {
                connected[0] = true;
            }
        });
        connector.connect(app);
        ShadowLooper.idleMainLooper();
        assertTrue(connected[0]);

        CoverIpcBinder cover = CoverIpcBinder.Stub.asInterface(connector.getBinder(CoverIpcBinderImpl.class));
        assertNotNull(cover);
        assertNull(connector.getBinder(String.class));
        AppNotifyFilterModel model = new AppNotifyFilterModel();
        model.setPackageName("com.example.chat");
        model.setOpened(true);
        cover.saveNotifyFilter(model);
        assertTrue(cover.isAppFiltered("com.example.chat"));
        assertFalse(cover.isAppFiltered("com.example.other"));
    }
}
