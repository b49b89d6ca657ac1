package com.pelvinex.wallpaper.repository;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashSet;
import java.util.Set;

/**
 * Server wallpapers the user loved or disliked on the lock screen.
 */
public class FavoriteWallpaperStore {
    private final WallpaperDbManager db;

    FavoriteWallpaperStore(WallpaperDbManager db) {
        this.db = db;
    }

    public void add(String id) {
        add(id, null);
    }

    public synchronized void add(String id, String previewUrl) {
        if (id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", id);
        if (previewUrl != null) {
            values.put("preview_url", previewUrl);
        }
        values.put("loved", 1);
        values.put("disliked", 0);
        values.put("time", System.currentTimeMillis());
        upsert(id, values);
    }

    public synchronized void remove(String id) {
        if (id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("loved", 0);
        this.db.getWritableDatabase().update(WallpaperDbManager.TABLE_FAVORITE, values, "id = ?", new String[]{id});
    }

    public synchronized boolean contains(String id) {
        return id != null && queryFlag(id, "loved");
    }

    public synchronized void dislike(String id) {
        if (id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("loved", 0);
        values.put("disliked", 1);
        values.put("time", System.currentTimeMillis());
        upsert(id, values);
    }

    public synchronized boolean isDisliked(String id) {
        return id != null && queryFlag(id, "disliked");
    }

    public synchronized Set<String> getDisliked() {
        Set<String> ids = new HashSet<String>();
        Cursor cursor = this.db.getReadableDatabase().query(WallpaperDbManager.TABLE_FAVORITE, new String[]{"id"},
                "disliked = ?", new String[]{"1"}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    private void upsert(String id, ContentValues values) {
        int rows = this.db.getWritableDatabase().update(WallpaperDbManager.TABLE_FAVORITE, values, "id = ?", new String[]{id});
        if (rows == 0) {
            this.db.getWritableDatabase().insert(WallpaperDbManager.TABLE_FAVORITE, null, values);
        }
    }

    private boolean queryFlag(String id, String column) {
        Cursor cursor = this.db.getReadableDatabase().query(WallpaperDbManager.TABLE_FAVORITE, new String[]{column},
                "id = ?", new String[]{id}, null, null, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }
}
