/*
 * Serves the tables of the wallpaper database through content URIs shaped /wallpaper/<table>.
 * getDatabase checks the URI, takes the database from WallpaperDbManager and caches it per URI.
 * query, insert, update, delete and bulkInsert each get the database, require it to be non-null
 * through checkDatabase, then run the matching SQLiteDatabase call on the table named by the last
 * path segment. Any other first segment, or a path without exactly two segments, throws a
 * RuntimeException.
 */
package com.pelvinex.core.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.pelvinex.wallpaper.repository.WallpaperDbManager;

import java.util.List;
import java.util.Map;

public class DefendProvider extends ContentProvider {
    /**
     * Maps each full URI to its database, so the checks and the lookup run once per distinct URI.
     */
    private Map<Uri, SQLiteDatabase> databaseCache = new ArrayMap<Uri, SQLiteDatabase>();

    private SQLiteDatabase wallpaperDb = null;
    private String getTableName(Uri uri){
        return uri.getLastPathSegment();
    }

    // Expects exactly two path segments: database name, then table name
    private synchronized SQLiteDatabase getDatabase(Uri uri){

        synchronized (databaseCache) {

            SQLiteDatabase database = null;

            if(databaseCache.containsKey(uri)){
                return databaseCache.get(uri);
            }

            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() != 2) {
                throw new RuntimeException("uri error");
            }

            // Example: /wallpaper/items resolves to wallpaperDb with table items.
            if (pathSegments.get(0).equals("wallpaper")) {
                if (wallpaperDb == null) {
                    // Fetched once from WallpaperDbManager and reused for every later wallpaper
                    // URI.
                    wallpaperDb = WallpaperDbManager.getInstance().getDatabase();
                }
                databaseCache.put(uri, wallpaperDb);
                database = wallpaperDb;
            }
            else{
                throw new RuntimeException("uri error");
            }

            return database;
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        SQLiteDatabase database = getDatabase(uri);
        checkDatabase(database);

        // groupBy and having are passed as null.
        return database.query(getTableName(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        SQLiteDatabase database = getDatabase(uri);
        checkDatabase(database);


        // replace returns -1 on failure, and any result of 0 or less becomes a null return.
        // Success returns the request URI as given.
        if (database.replace(getTableName(uri), null, values) <= 0) {
            return null;
        }
        return uri;
    }

    private void checkDatabase(SQLiteDatabase database) {

        if (database == null) {
            throw new RuntimeException("database open failed");
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        SQLiteDatabase database = getDatabase(uri);
        checkDatabase(database);

        return database.delete(getTableName(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        SQLiteDatabase database = getDatabase(uri);
        checkDatabase(database);

        return database.update(getTableName(uri), values, selection, selectionArgs);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        // If any replace throws, the error is swallowed, and without setTransactionSuccessful the
        // batch is rolled back. The count of rows already replaced is still returned, so callers
        // can see a nonzero result for a batch that was not kept.
        int numValues = 0;
        SQLiteDatabase database = getDatabase(uri);
        checkDatabase(database);

        String table = getTableName(uri);

        try {
            database.beginTransaction();

            for(ContentValues value:values){
                long rowId = database.replace(table, null, value);
                if(rowId != -1)
                    numValues++;
            }

            database.setTransactionSuccessful();
        } catch (Throwable e) {
        } finally {
            database.endTransaction();
        }
        return numValues;
    }
}
