package com.pelvinex.core.hold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.intruder.util.IntruderSettingsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Hold4Activity's settings page: the intruder switch and the number of tries are stored. */
@RunWith(RobolectricTestRunner.class)
public class IntruderSettingsTest {

    @Test
    public void switchAndTriesAreStored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hold4Activity.class);
        intent.putExtra("launch_mode_pager", false);
        Hold4Activity activity = Robolectric.buildActivity(Hold4Activity.class, intent).setup().get();

        activity.findViewById(R.id.r2core_intruder_toggle).performClick();
        assertTrue(IntruderSettingsUtil.isPhotoLockEnabled());
        activity.findViewById(R.id.r2core_intruder_toggle).performClick();
        assertFalse(IntruderSettingsUtil.isPhotoLockEnabled());

        activity.findViewById(R.id.lh).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 2, 2);
        assertEquals(5, LockerSettings.getInstance().getIntruderSensitivity());
        assertEquals(activity.getString(R.string.r2core_intruder_setting_tries, 5),
                ((TextView) activity.findViewById(R.id.lf)).getText().toString());
        assertFalse(dialog.isShowing());
    }
}
