package com.pelvinex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ToggleButton;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;
import com.pelvinex.core.ui.cover.WallPaperPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WallpaperStandIn;

/** The wallpaper settings that the chooser opens: turning wallpapers off greys out the lock option. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {

    @Test
    public void wallpapersOffDisablesTheLockOptionWhichShowsOff() throws Exception {
        WallpaperStandIn server = WallpaperTestSupport.startServer();
        try {
            ChooseWallpaperActivity chooser = Robolectric.buildActivity(ChooseWallpaperActivity.class).setup().get();
            chooser.findViewById(R.id.ni).performClick();
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WallPaperPreviewActivity.class.getName(), open.getComponent().getClassName());
            WallPaperPreviewActivity settings = Robolectric.buildActivity(WallPaperPreviewActivity.class, open).setup().get();
            ToggleButton main = (ToggleButton) settings.findViewById(R.id.a89).findViewById(R.id.qn);
            ToggleButton lock = (ToggleButton) settings.findViewById(R.id.a8_).findViewById(R.id.qn);
            assertTrue(lock.isEnabled());

            main.performClick();
            assertFalse(lock.isEnabled());
            assertFalse(lock.isChecked());
            assertEquals(R.drawable.r2plugin_toggle_off, shadowOf(lock.getBackground()).getCreatedFromResId());
            main.performClick();
            assertTrue(lock.isEnabled());
        } finally {
            server.stop();
        }
    }
}
