package com.cmcm.onews.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the state of each news scenario (last refresh, paging) in one table, keyed by the
 * scenario key. Reached through SCENARIO_URI.
 */
public class ONewsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.cms.plugin.locker.onews";
    public static final Uri SCENARIO_URI = Uri.parse("content://" + AUTHORITY + "/scenario");
    public static String callerId = "";
    private static Context appContext;

    private DbHelper helper;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "onews.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE scenario (scenario TEXT PRIMARY KEY, last_refresh INTEGER, seq INTEGER, city TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS scenario");
            onCreate(db);
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DbHelper(getContext());
        if (appContext == null) {
            init(getContext());
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query("scenario", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.onews.scenario";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insertWithOnConflict("scenario", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return Uri.withAppendedPath(SCENARIO_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete("scenario", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("scenario", values, selection, selectionArgs);
    }
}
