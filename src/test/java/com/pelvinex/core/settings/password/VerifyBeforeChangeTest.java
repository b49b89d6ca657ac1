package com.pelvinex.core.settings.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cms.plugin.locker.R;
import com.cms.plugin.locker.ui.PelviNexActivity;
import com.pelvinex.core.settings.KPaswordTypeActivity;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.ui.widget.LockPatternView;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With a pattern stored, the password item asks for it before the style list opens. */
@RunWith(RobolectricTestRunner.class)
public class VerifyBeforeChangeTest {

    @Test
    public void storedPatternMustBeDrawnBeforeTheListOpens() {
        LockerSettings stored = LockerSettings.getInstance();
        stored.setPasswordHash(HashUtils.hash("14789"));
        stored.setPasscodeType(1);
        stored.setPasscodeEnabled(true);

        PelviNexActivity settings = PasswordTestSupport.openSettings();
        Intent verify = PasswordTestSupport.clickPasswordItem(settings);
        KPaswordTypeActivity screen = PasswordTestSupport.open(KPaswordTypeActivity.class, verify);
        LockPatternView view = (LockPatternView) screen.findViewById(R.id.ty);

        PasswordTestSupport.draw(view, "1478");
        assertFalse(screen.isFinishing());
        PasswordTestSupport.draw(view, "14789");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowOf(settings).receiveResult(verify, Activity.RESULT_OK, null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PasscodeListActivity.class.getName(), next.getComponent().getClassName());
    }
}
