package com.pelvinex.core.settings.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.cms.plugin.locker.R;
import com.pelvinex.core.hold.Hold2Activity;
import com.pelvinex.core.settings.KPaswordTypeActivity;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The password item with no password: the style list, then a PIN entered and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class PinSetupTest {

    @Test
    public void pinEnteredAndConfirmedIsStoredAndBecomesTheLockType() {
        PasscodeListActivity list = PasswordTestSupport.open(PasscodeListActivity.class,
                PasswordTestSupport.clickPasswordItem(PasswordTestSupport.openSettings()));
        list.onItemClick(null, null, 0, 0);
        KPaswordTypeActivity setup = PasswordTestSupport.open(KPaswordTypeActivity.class,
                shadowOf(list).getNextStartedActivity());
        ViewGroup pad = (ViewGroup) setup.findViewById(R.id.tw);

        PasswordTestSupport.type(pad, "2580");
        PasswordTestSupport.type(pad, "2581");
        assertNull(shadowOf(setup).getNextStartedActivity());
        PasswordTestSupport.type(pad, "2580");

        PasswordTestSupport.open(Hold2Activity.class, shadowOf(setup).getNextStartedActivity());
        LockerSettings stored = LockerSettings.getInstance();
        assertEquals(HashUtils.hash("2580"), stored.getPasscode());
        assertEquals(2, stored.getPasswordType());
        assertEquals(2, stored.getLockType());
    }
}
