package com.pelvinex.core.settings.password;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pelvinex.core.dao.PasscodeDAO;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;
import com.pelvinex.core.settings.password.PasswordHelper.PasscodeTypes;
import com.pelvinex.core.settings.password.ui.PasscodeListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The style list shows the built-in styles and the entries stored in locker_passcodes. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeListTest {

    @Test
    public void storedEntriesAreListedAndOpenTheirSetup() {
        PasscodeEntry stars = new PasscodeEntry();
        stars.name = "Stars";
        stars.tag = PasscodeTypes.PATTERN_COLOR;
        PasscodeEntry rain = new PasscodeEntry();
        rain.name = "Rain";
        rain.tag = PasscodeTypes.DIGIT_COLOR;
        new PasscodeDAO(org.robolectric.RuntimeEnvironment.getApplication()).insertAll(Arrays.asList(stars, rain));

        PasscodeListActivity list = PasswordTestSupport.open(PasscodeListActivity.class,
                PasswordTestSupport.clickPasswordItem(PasswordTestSupport.openSettings()));
        ListView view = PasswordTestSupport.find(list.getWindow().getDecorView(), ListView.class);
        ListAdapter rows = view.getAdapter();
        int builtIn = PasscodeTypes.getStyles().length;
        assertEquals(builtIn + 2, rows.getCount());
        assertEquals("Stars", rows.getItem(builtIn));
        assertEquals("Rain", rows.getItem(builtIn + 1));

        list.onItemClick(view, null, builtIn, builtIn);
        Intent setup = shadowOf(list).getNextStartedActivity();
        assertEquals(PasscodeTypes.PATTERN_COLOR, setup.getIntExtra("style", -1));
    }
}
