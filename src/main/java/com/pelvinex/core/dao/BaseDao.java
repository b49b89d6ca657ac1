package com.pelvinex.core.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the DAOs: each one owns one table of the common database (CommonDbHelper) and creates
 * it with onCreate the first time it opens the database in this process.
 */
abstract class BaseDao {
    private static final Set<String> sCreatedTables = new HashSet<String>();

    protected final Context context;
    protected final String tableName;

    protected BaseDao(Context context, String tableName) {
        this.context = context;
        this.tableName = tableName;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    protected abstract Object readRow(Cursor cursor);

    protected abstract List queryList(String tableName, String orderBy, String... columns);

    /** The database with this DAO's table, or null when it cannot be opened. */
    protected SQLiteDatabase getDatabase() {
        SQLiteDatabase db = CommonDbHelper.openDatabase(context);
        if (db == null) {
            return null;
        }
        synchronized (sCreatedTables) {
            if (!sCreatedTables.contains(tableName)) {
                onCreate(db);
                sCreatedTables.add(tableName);
            }
        }
        return db;
    }

    protected DbHandle getDbHandle() {
        SQLiteDatabase db = getDatabase();
        return db == null ? null : new DbHandle(db);
    }

    protected List readList(Cursor cursor) {
        List<Object> list = new ArrayList<Object>();
        while (cursor.moveToNext()) {
            Object row = readRow(cursor);
            if (row != null) {
                list.add(row);
            }
        }
        return list;
    }
}
