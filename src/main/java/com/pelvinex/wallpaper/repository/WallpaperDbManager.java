package com.pelvinex.wallpaper.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvinex.sdk.application.LockerApplication;

/**
 * The wallpaper database: the user's own pictures, favourites and dislikes, and the category
 * title of each server wallpaper seen.
 */
public class WallpaperDbManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "wallpaper.db";
    private static final int DB_VERSION = 1;

    static final String TABLE_MY = "my_wallpapers";
    static final String TABLE_FAVORITE = "favorite_wallpapers";
    static final String TABLE_CATALOG = "wallpaper_catalog";

    private static WallpaperDbManager instance;

    private final MyWallpaperStore store;
    private final FavoriteWallpaperStore favoriteStore;
    private final WallpaperCatalog catalog;

    private WallpaperDbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.store = new MyWallpaperStore(this);
        this.favoriteStore = new FavoriteWallpaperStore(this);
        this.catalog = new WallpaperCatalog(this);
    }

    public static synchronized WallpaperDbManager getInstance() {
        if (instance == null) {
            instance = new WallpaperDbManager(LockerApplication.getContext().getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MY + "(path TEXT PRIMARY KEY, time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAVORITE
                + "(id TEXT PRIMARY KEY, preview_url TEXT, loved INTEGER, disliked INTEGER, time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CATALOG + "(id TEXT PRIMARY KEY, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** The user's own pictures. */
    public MyWallpaperStore getStore() {
        return this.store;
    }

    public MyWallpaperStore getMyWallpapers() {
        return this.store;
    }

    public FavoriteWallpaperStore getFavoriteStore() {
        return this.favoriteStore;
    }

    public WallpaperCatalog getCatalog() {
        return this.catalog;
    }
}
