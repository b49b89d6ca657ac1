package com.pelvinex.core.settings.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cms.plugin.locker.R;
import com.cms.plugin.locker.ui.PelviNexActivity;
import com.pelvinex.core.hold.Hold2Activity;
import com.pelvinex.core.settings.KPaswordTypeActivity;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;
import com.pelvinex.core.ui.widget.LockPatternView;
import com.pelvinex.core.util.HashUtils;
import com.pelvinex.core.util.LockerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The password item with no password: the style list, then a pattern drawn twice. */
@RunWith(RobolectricTestRunner.class)
public class PatternSetupTest {

    @Test
    public void patternDrawnTwiceIsStoredAndBecomesTheLockType() {
        int pattern = 3;
        KPaswordTypeActivity setup = openSetup(pattern);
        LockPatternView view = (LockPatternView) setup.findViewById(R.id.ty);

        PasswordTestSupport.draw(view, "123");
        PasswordTestSupport.draw(view, "1235");
        PasswordTestSupport.draw(view, "1236");
        assertNull(shadowOf(setup).getNextStartedActivity());
        PasswordTestSupport.draw(view, "1235");

        Intent hold = shadowOf(setup).getNextStartedActivity();
        PasswordTestSupport.open(Hold2Activity.class, hold);
        LockerSettings stored = LockerSettings.getInstance();
        assertEquals(HashUtils.hash("1235"), stored.getPasscode());
        assertEquals(1, stored.getPasswordType());
        assertEquals(1, stored.getLockType());
    }

    /** The avatar pattern style asks for a picture; a gallery left without one goes on to save the pattern, with no clipper. */
    @Test
    public void avatarPatternWithTheGalleryCancelledGoesOnWithoutAPicture() {
        int avatarPattern = 4;
        KPaswordTypeActivity setup = openSetup(avatarPattern);
        LockPatternView view = (LockPatternView) setup.findViewById(R.id.ty);
        PasswordTestSupport.draw(view, "1235");
        PasswordTestSupport.draw(view, "1235");

        ShadowDialog.getLatestDialog().findViewById(R.id.rq).performClick();
        Intent gallery = shadowOf(setup).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(setup).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertEquals(Hold2Activity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    /** The password item, then the style at the given position of the list. */
    private static KPaswordTypeActivity openSetup(int position) {
        PelviNexActivity settings = PasswordTestSupport.openSettings();
        PasscodeListActivity list = PasswordTestSupport.open(PasscodeListActivity.class,
                PasswordTestSupport.clickPasswordItem(settings));
        list.onItemClick(null, null, position, position);
        return PasswordTestSupport.open(KPaswordTypeActivity.class, shadowOf(list).getNextStartedActivity());
    }
}
