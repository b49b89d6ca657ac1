package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.style.CoverStyle;
import com.pelvinex.core.ui.cover.widget.ScrollableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.Date;

/** The shown cover has the time and date and the battery level on its main page, the wallpaper behind it, and
 * the first time the power-save guide. */
@RunWith(RobolectricTestRunner.class)
public class CoverFaceTest {

    @Test
    public void coverShowsTimeDateAndWallpaper() throws Exception {
        Bitmap wallpaper = Bitmap.createBitmap(6, 9, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.BLUE);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
        // The chosen lock-screen wallpaper, where the wallpaper part keeps it.
        try (FileOutputStream out = new FileOutputStream(ImageUtils.getWallpaperPath())) {
            wallpaper.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CoverTestSupport.screenOff(module);
        CoverTestSupport.screenOn(module);

        ScrollableView pager = LockerService.getCover().getSlidePane().getScrollView();
        CoverStyle style = ((MainLayout) pager.getChildAt(SlidePaneControl.PAGE_MAIN)).getStyle();
        Date now = new Date();
        assertEquals(DateFormat.getTimeFormat(RuntimeEnvironment.getApplication()).format(now),
                style.getTimeText().toString());
        assertEquals(DateFormat.format("EEEE, MMMM d", now).toString(), style.getDateText().toString());

        TextView level = (TextView) CoverTestSupport.coverWindow().findViewById(R.id.oo);
        assertEquals("57%", level.getText().toString());
        assertEquals(View.VISIBLE, ((View) level.getParent()).getVisibility());
        ImageView battery = (ImageView) CoverTestSupport.coverWindow().findViewById(R.id.om);
        assertEquals(R.drawable.n5, org.robolectric.Shadows.shadowOf(battery.getDrawable()).getCreatedFromResId());

        // The first cover brings the power-save guide once.
        View guide = CoverTestSupport.coverWindow().findViewById(R.id.a1_);
        assertTrue(guide != null && guide.isShown());

        ImageView background = (ImageView) CoverTestSupport.coverWindow().findViewById(R.id.sx);
        assertTrue(background.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(6, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(3, 3));
    }
}
