package com.pelvinex.core.ui.cover;

import static com.pelvinex.testsupport.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.hold.Hold2Activity;
import com.pelvinex.core.net.PasswordSyncClient;
import com.pelvinex.core.settings.KPaswordTypeActivity;
import com.pelvinex.core.settings.password.PasswordTestSupport;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.ui.widget.UnlockLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.PasswordRecoveryStandIn;

/** "Forgot password" on the cover's PIN pad mails the PIN set on the setup screens
 * (with its recovery address) through the recovery server. */
@RunWith(RobolectricTestRunner.class)
public class CoverForgotPasswordTest {

    @Test
    public void forgotPinSendsTheRecoveryRecordAndTellsTheUser() throws Exception {
        PasswordRecoveryStandIn server = new PasswordRecoveryStandIn();
        server.start(0);
        PasswordSyncClient.sBaseUrl = server.getBaseUrl();
        try {
            ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
            PasscodeListActivity list = PasswordTestSupport.open(PasscodeListActivity.class,
                    PasswordTestSupport.clickPasswordItem(PasswordTestSupport.openSettings()));
            list.onItemClick(null, null, 0, 0);
            KPaswordTypeActivity setup = PasswordTestSupport.open(KPaswordTypeActivity.class,
                    shadowOf(list).getNextStartedActivity());
            ViewGroup pad = (ViewGroup) setup.findViewById(R.id.tw);
            PasswordTestSupport.type(pad, "2580");
            PasswordTestSupport.type(pad, "2580");
            PasswordTestSupport.open(Hold2Activity.class, shadowOf(setup).getNextStartedActivity());
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            PasswordTestSupport.find(ask.getWindow().getDecorView(), EditText.class).setText("owner@mail.example");
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            CoverTestSupport.screenOff(module);
            CoverTestSupport.screenOn(module);
            UnlockLayout unlock = find(CoverTestSupport.coverWindow(), UnlockLayout.class);
            CoverPasswordUnlockTest.type((ViewGroup) unlock.findViewById(R.id.uz), "1111");
            View forgot = unlock.findViewById(R.id.ug);
            assertEquals(View.VISIBLE, forgot.getVisibility());
            forgot.performClick();

            String app = unlock.getContext().getPackageName();
            PasswordRecoveryStandIn.Record record = null;
            for (int i = 0; i < 50 && record == null; i++) {
                Thread.sleep(100);
                record = server.getRecord(app, "owner@mail.example");
            }
            assertNotNull(record);
            assertEquals("2580", record.password);
            assertEquals(2, record.type);
            assertTrue(server.getMails().get(0).body.contains("2580"));
            assertTrue(shown(unlock.getContext().getString(R.string.ky)));
        } finally {
            server.stop();
        }
    }

    private static boolean shown(String text) {
        for (View window : CoverTestSupport.windows()) {
            TextView view = find(window, TextView.class);
            if (view != null && text.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }
}
