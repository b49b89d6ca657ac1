package com.pelvinex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;
import com.pelvinex.core.ui.cover.ImageUtils;
import com.pelvinex.core.ui.cover.WallpaperStoreActivity;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.pelvinex.wallpaper.ui.RecommendWallpaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import standin.WallpaperStandIn;

/** A store wallpaper opened from its category grid, downloaded and set as the lock wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class StoreApplyTest {

    @Test
    public void theChosenWallpaperIsDownloadedAppliedShownByTheCoverAndMarked() throws Exception {
        WallpaperStandIn server = WallpaperTestSupport.startServer();
        try {
            ActivityController<ChooseWallpaperActivity> chooser = Robolectric.buildActivity(ChooseWallpaperActivity.class).setup();
            final ChooseWallpaperActivity activity = chooser.get();
            WallpaperTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return grid(activity) != null && grid(activity).getCount() > 0;
                }
            });
            GridView grid = grid(activity);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallpaperStoreActivity.class.getName(), open.getComponent().getClassName());

            final WallpaperStoreActivity store = Robolectric.buildActivity(WallpaperStoreActivity.class, open).setup().get();
            WallpaperTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return store.findViewById(R.id.progressBar).getVisibility() == View.GONE;
                }
            });
            store.findViewById(R.id.button_set_wallpaper).performClick();
            final WallpaperLoader loader = WallpaperLoader.getInstance(RuntimeEnvironment.getApplication());
            WallpaperTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return store.findViewById(R.id.button_set_wallpaper).isEnabled();
                }
            });
            assertEquals("1001", loader.getWallpaperKey());
            // The cover's background is the file of the server's picture (forest green).
            Bitmap cover = ImageUtils.getWallpaperBitmap();
            int pixel = cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2);
            assertTrue(Math.abs(Color.green(pixel) - 0x7D) < 8 && Math.abs(Color.red(pixel) - 0x2E) < 8);

            chooser.pause().stop().restart().start().resume();
            WallpaperTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    GridView g = grid(activity);
                    return g.getChildCount() > 0 || g.getAdapter().getCount() > 0;
                }
            });
            GridView again = grid(activity);
            assertEquals(View.VISIBLE, again.getAdapter().getView(0, null, again).findViewById(R.id.a7i).getVisibility());
            assertEquals(View.GONE, again.getAdapter().getView(1, null, again).findViewById(R.id.a7i).getVisibility());
        } finally {
            server.stop();
        }
    }

    static GridView grid(ChooseWallpaperActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendWallpaperFragment && f.getView() != null
                    && f.getArguments().getInt("position") == 1) {
                return (GridView) f.getView().findViewById(R.id.h9);
            }
        }
        return null;
    }
}
