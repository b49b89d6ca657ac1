package com.pelvinex.wallpaper.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own wallpaper pictures (file paths), newest last.
 */
public class MyWallpaperStore {
    private final WallpaperDbManager db;

    MyWallpaperStore(WallpaperDbManager db) {
        this.db = db;
    }

    public synchronized List<String> getPaths() {
        List<String> paths = new ArrayList<String>();
        Cursor cursor = this.db.getReadableDatabase().query(WallpaperDbManager.TABLE_MY, new String[]{"path"},
                null, null, null, null, "time ASC");
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return paths;
    }

    public synchronized boolean contains(String path) {
        if (path == null) {
            return false;
        }
        Cursor cursor = this.db.getReadableDatabase().query(WallpaperDbManager.TABLE_MY, new String[]{"path"},
                "path = ?", new String[]{path}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public synchronized void add(String path) {
        if (path == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("time", System.currentTimeMillis());
        this.db.getWritableDatabase().insertWithOnConflict(WallpaperDbManager.TABLE_MY, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    public synchronized void remove(String path) {
        this.db.getWritableDatabase().delete(WallpaperDbManager.TABLE_MY, "path = ?", new String[]{path});
    }
}
