package com.pelvinex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;
import com.pelvinex.wallpaper.loader.WallpaperCallback;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.WallpaperStandIn;

/** My wallpapers lists the applied and the user's own pictures; delete spares the one in use. */
@RunWith(RobolectricTestRunner.class)
public class MyWallpapersTest {

    @Test
    public void appliedAndCustomAreListedAndDeleteRemovesAllButTheOneInUse() throws Exception {
        WallpaperStandIn server = WallpaperTestSupport.startServer();
        try {
            File own = new File(RuntimeEnvironment.getApplication().getFilesDir(), "own.png");
            FileOutputStream out = new FileOutputStream(own);
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            final WallpaperLoader loader = WallpaperLoader.getInstance(RuntimeEnvironment.getApplication());
            loader.markSelected(own.getAbsolutePath());
            loader.setWallpaper("2001", null, new WallpaperCallback() {
                public void onWallpaperLoaded(Bitmap bitmap) {
                }
            });
            WallpaperTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "2001".equals(loader.getWallpaperKey());
                }
            });

            ChooseWallpaperActivity activity = Robolectric.buildActivity(ChooseWallpaperActivity.class).setup().get();
            GridView grid = (GridView) CustomWallpaperTest.myPage(activity).getView().findViewById(R.id.h9);
            assertEquals(Arrays.asList("0000", WallpaperLoader.KEY_PRESET, own.getAbsolutePath(), "2001"), items(grid));

            activity.findViewById(R.id.kq).performClick();
            ListAdapter adapter = grid.getAdapter();
            grid.performItemClick(adapter.getView(3, null, grid), 3, 3);
            assertEquals("该壁纸不能删除!", ShadowToast.getTextOfLatestToast());
            grid.performItemClick(adapter.getView(2, null, grid), 2, 2);
            activity.findViewById(R.id.ku).performClick();

            assertEquals(Arrays.asList("0000", WallpaperLoader.KEY_PRESET, "2001"), items(grid));
            assertFalse(WallpaperDbManager.getInstance().getStore().contains(own.getAbsolutePath()));
            assertTrue(WallpaperDbManager.getInstance().getStore().contains("2001"));
        } finally {
            server.stop();
        }
    }

    private static List<Object> items(GridView grid) {
        Object[] items = new Object[grid.getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = grid.getAdapter().getItem(i);
        }
        return Arrays.asList(items);
    }
}
