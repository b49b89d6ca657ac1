package com.pelvinex.core.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * The DAOs' access to their database. Selections take their values as arguments.
 */
class DbHandle {
    private final SQLiteDatabase db;

    DbHandle(SQLiteDatabase db) {
        this.db = db;
    }

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                 String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    /** Inserts all rows in one transaction; the number of rows written, or -1 when none was. */
    long insertAll(String table, List<ContentValues> values) {
        long count = 0;
        db.beginTransaction();
        try {
            for (ContentValues cv : values) {
                if (db.insert(table, null, cv) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count == 0 ? -1 : count;
    }
}
