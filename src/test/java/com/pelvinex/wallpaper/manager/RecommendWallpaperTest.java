package com.pelvinex.wallpaper.manager;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.ui.cover.ChooseWallpaperActivity;
import com.pelvinex.wallpaper.WallpaperTestSupport;
import com.pelvinex.wallpaper.ui.RecommendWallpaperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.WallpaperStandIn;

/** PelviNexActivity's wallpaper item opens the chooser: the category pages load from the server. */
@RunWith(RobolectricTestRunner.class)
public class RecommendWallpaperTest {

    @Test
    public void categoriesAndTheirGridsLoadPageByPageAndAFailedLoadShowsTheRetryText() throws Exception {
        WallpaperManager.pageSize = 4;
        WallpaperStandIn server = WallpaperTestSupport.startServer();
        final ChooseWallpaperActivity activity;
        try {
            activity = Robolectric.buildActivity(ChooseWallpaperActivity.class).setup().get();
            final ViewPager pager = (ViewPager) activity.findViewById(R.id.a7w);
            WallpaperTestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return pager.getAdapter().getCount() == 5 && grid(activity, 1) != null
                            && grid(activity, 1).getCount() > 0;
                }
            });
            // Nature has six wallpapers on the server: two pages of four.
            assertEquals(6, grid(activity, 1).getCount());
            assertEquals("Nature", WallpaperManager.getInstance().getCategory(1).getName());
        } finally {
            server.stop();
        }
        ViewPager pager = (ViewPager) activity.findViewById(R.id.a7w);
        pager.setCurrentItem(4);
        WallpaperTestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View page = page(activity, 4);
                return page != null && page.findViewById(R.id.h8).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, page(activity, 4).findViewById(R.id.h9).getVisibility());
    }

    static View page(ChooseWallpaperActivity activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendWallpaperFragment && f.getView() != null
                    && f.getArguments().getInt("position") == position) {
                return f.getView();
            }
        }
        return null;
    }

    static GridView grid(ChooseWallpaperActivity activity, int position) {
        View page = page(activity, position);
        return page == null ? null : (GridView) page.findViewById(R.id.h9);
    }
}
