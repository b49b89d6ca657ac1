package com.obsarel.weather.internal.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.obsarel.weather.internal.logic.DebugLog;

/**
 * Opening never throws on corruption. A corrupt file is deleted and recreated, and a failed open
 * returns null, so callers must check for null.
 */
public abstract  class SafeSQLiteOpenHelper  extends SQLiteOpenHelper {

    Context context;

    protected SafeSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Create and/or open a database that will be used for reading and writing.
     * If fail to crate or open the database, return null.
     */
    @Override
    public final SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        String databaseName = getDatabaseName();
        // Locks on this, as SQLiteOpenHelper's own open methods do, so delete-and-reopen cannot
        // interleave with another open.
        synchronized (this) {
            try {
                db = super.getWritableDatabase();
            } catch (SQLiteDatabaseCorruptException e) {
                DebugLog.w("BaseSQLiteOpenHelper", "DB " + databaseName + " is corrupted, reopen it");
                try {
                    // try to delete the corrupt DB file
                    context.deleteDatabase(databaseName);
                    // Reopening after the delete runs onCreate again. The schema is rebuilt, but
                    // all cached rows are lost.
                    db = super.getWritableDatabase();
                } catch (RuntimeException e1) {
                    DebugLog.e("BaseSQLiteOpenHelper", "Fail to open DB " + databaseName, e1);
                }
            } catch (SQLiteException e) {
                DebugLog.e("BaseSQLiteOpenHelper", "Fail to open DB " + databaseName, e);
            }
        }

        return db;
    }

    /**
     * Create and/or open a database. This will be same object returned by
     * getWritableDatabase() unless some problem, such as a full disk, requires
     * the database to be opened read-only.  If a corrupt database cannot be reopened, return null.
     */
    @Override
    public final SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        String databaseName = getDatabaseName();
        synchronized (this) {
            // Unlike getWritableDatabase, SQLiteExceptions other than corruption are not caught
            // here and reach the caller.
            try {
                db = super.getReadableDatabase();
            } catch (SQLiteDatabaseCorruptException e) {
                DebugLog.w("BaseSQLiteOpenHelper", "DB " + databaseName + " is corrupted, reopen it");
                try {
                    // try to delete the corrupt DB file
                    context.deleteDatabase(databaseName);
                    // Recovery reopens the database writable, and the result is returned from this
                    // read method.
                    db = super.getWritableDatabase();
                } catch (RuntimeException e1) {
                    DebugLog.e("BaseSQLiteOpenHelper", "Fail to open DB " + databaseName, e1);
                }
            }
        }

        return db;
    }
}
