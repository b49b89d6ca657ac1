package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import com.alterel.security_cn.cluster.locker.plugin.ILockerPluginModule;
import com.cms.plugin.locker.R;
import com.pelvinex.wallpaper.WallpaperTestSupport;
import com.pelvinex.wallpaper.loader.WallpaperCallback;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.pelvinex.wallpaper.repository.FavoriteWallpaperStore;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import standin.WallpaperStandIn;

/** Like and dislike of the server wallpaper in use, from the cover's wallpaper bar. */
@RunWith(RobolectricTestRunner.class)
public class CoverWallpaperLoveTest {

    @Test
    public void likeIsStoredAndDislikeIsStoredAndMovesToTheNextWallpaper() throws Exception {
        WallpaperStandIn server = WallpaperTestSupport.startServer();
        try {
            ILockerPluginModule module = CoverTestSupport.startWithLockerOn();
            final WallpaperLoader loader = WallpaperLoader.getInstance(RuntimeEnvironment.getApplication());
            final Bitmap[] applied = new Bitmap[1];
            loader.setWallpaper("1001", null, new WallpaperCallback() {
                public void onWallpaperLoaded(Bitmap bitmap) {
                    applied[0] = bitmap;
                }
            });
            WallpaperTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return applied[0] != null;
                }
            });
            CoverTestSupport.screenOff(module);
            View cover = CoverTestSupport.coverWindow();
            assertNotNull(cover);
            FavoriteWallpaperStore favorites = WallpaperDbManager.getInstance().getFavoriteStore();

            cover.findViewById(R.id.a6o).performClick();
            assertTrue(favorites.contains("1001"));

            cover.findViewById(R.id.a6p).performClick();
            PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().performClick();
            assertTrue(favorites.isDisliked("1001"));
            WallpaperTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return !"1001".equals(loader.getWallpaperKey());
                }
            });
            assertEquals("1002", loader.getWallpaperKey());
            assertFalse(favorites.isDisliked("1002"));
        } finally {
            server.stop();
        }
    }
}
