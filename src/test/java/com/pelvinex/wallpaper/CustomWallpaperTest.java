package com.pelvinex.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;
import com.pelvinex.core.ui.cover.CustomWallPaperActivity;
import com.pelvinex.core.ui.cover.ImageUtils;
import com.pelvinex.wallpaper.data.WallpaperServer;
import com.pelvinex.wallpaper.loader.WallpaperLoader;
import com.pelvinex.wallpaper.ui.MyWallpaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** My wallpapers' first item: a picture picked from the gallery, cropped and set as lock wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class CustomWallpaperTest {

    @Test
    public void aPickedPictureIsCroppedAppliedAndListed() throws Exception {
        WallpaperServer.setBaseUrl("http://127.0.0.1:1");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 40, 40));
        FileOutputStream out = new FileOutputStream(picked);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ActivityController<ChooseWallpaperActivity> chooser = Robolectric.buildActivity(ChooseWallpaperActivity.class).setup();
        ChooseWallpaperActivity activity = chooser.get();
        final MyWallpaperFragment mine = (MyWallpaperFragment) myPage(activity);
        final GridView grid = (GridView) mine.getView().findViewById(R.id.h9);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        CustomWallPaperActivity cropper = Robolectric.buildActivity(CustomWallPaperActivity.class, crop).setup().get();
        View area = cropper.findViewById(R.id.sd);
        cropper.findViewById(R.id.sf).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        final ShadowActivity cropShadow = shadowOf(cropper);
        WallpaperTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cropShadow.getResultCode() == 100;
            }
        });
        shadow.receiveResult(crop, cropShadow.getResultCode(), cropShadow.getResultIntent());

        final WallpaperLoader loader = WallpaperLoader.getInstance(activity);
        final String saved = crop.getStringExtra("image_wallpaper_path");
        WallpaperTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return saved.equals(loader.getWallpaperKey());
            }
        });
        // The cover shows what the crop area showed, at the crop area's size.
        Bitmap cover = ImageUtils.getWallpaperBitmap();
        assertEquals(area.getWidth(), cover.getWidth());
        assertEquals(area.getHeight(), cover.getHeight());
        chooser.pause().resume();
        assertEquals(saved, grid.getAdapter().getItem(grid.getAdapter().getCount() - 1));
    }

    static Fragment myPage(ChooseWallpaperActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyWallpaperFragment) {
                return f;
            }
        }
        return null;
    }
}
