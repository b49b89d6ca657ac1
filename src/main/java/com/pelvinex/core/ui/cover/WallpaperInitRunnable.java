package com.pelvinex.core.ui.cover;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvinex.core.ui.cover.adapter.WallPaperGridAdapter;
import com.pelvinex.core.util.LockerSettings;
import com.pelvinex.wallpaper.repository.WallpaperCatalog;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the rotation grid off the main thread: the wallpaper sets with their titles, ticked as
 * stored ("1-3-", "null" for none, empty for the default of all), then hands them to the grid.
 */
class WallpaperInitRunnable implements Runnable {
    static final int SET_COUNT = 6;
    final WallPaperPreviewActivity activity;

    WallpaperInitRunnable(WallPaperPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String stored = LockerSettings.getInstance().getSelectedIds();
        WallpaperCatalog catalog = WallpaperDbManager.getInstance().getCatalog();
        final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        for (int id = 0; id < SET_COUNT; id++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(WallPaperGridAdapter.KEY_ID, id);
            String title = catalog != null ? catalog.getTitle(String.valueOf(id)) : null;
            item.put(WallPaperGridAdapter.KEY_TITLE, TextUtils.isEmpty(title) ? "#" + (id + 1) : title);
            item.put(WallPaperGridAdapter.KEY_SELECT, isSelected(stored, id));
            items.add(item);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.gridView.setAdapter(activity.adapter);
                activity.adapter.setItems(items);
            }
        });
    }

    static boolean isSelected(String stored, int id) {
        if (TextUtils.isEmpty(stored)) {
            return true;
        }
        if (stored.contains("null")) {
            return false;
        }
        for (String piece : stored.split("-")) {
            if (piece.trim().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }
}
