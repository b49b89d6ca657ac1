package com.pelvinex.wallpaper.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The category title under which each server wallpaper was listed.
 */
public class WallpaperCatalog {
    private final WallpaperDbManager db;

    WallpaperCatalog(WallpaperDbManager db) {
        this.db = db;
    }

    public synchronized void put(String id, String title) {
        if (id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title == null ? "" : title);
        this.db.getWritableDatabase().insertWithOnConflict(WallpaperDbManager.TABLE_CATALOG, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized String getTitle(String id) {
        if (id == null) {
            return "";
        }
        Cursor cursor = this.db.getReadableDatabase().query(WallpaperDbManager.TABLE_CATALOG, new String[]{"title"},
                "id = ?", new String[]{id}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
