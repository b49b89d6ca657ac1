/*
 * Stores one opened flag per package name in t_locker_app_notify_filter_list and maps rows to and
 * from AppNotifyFilterModel. saveModel is the only write path: it throws unless called from the
 * service process and replaces any row with the same pkg key. getAll reads every row through
 * queryAll and queryList, which pass the cursor to the inherited readList and close it afterwards.
 * saveModel and queryAll share the instance lock, so on one instance a read never runs while a
 * write does.
 */
package com.pelvinex.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cm.plugin.locker.status.LockerStatus;
import com.pelvinex.core.cover.data.AppNotifyFilterModel;

import java.util.List;

public class LockerAppNotfiyFilterDao extends BaseDao {

    public LockerAppNotfiyFilterDao(Context context) {
        super(context, "t_locker_app_notify_filter_list");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS t_locker_app_notify_filter_list").append("(").append("pkg TEXT PRIMARY KEY,")
                .append("opened INTEGER").append(")");

        db.execSQL(builder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS makes this a no-op for an existing table, so its rows are
        // kept.
        onCreate(db);
    }

    private String readString(Cursor cursor, String colName) {
        String result = null;
        int index = cursor.getColumnIndex(colName);
        if (index > -1) {
            result = cursor.getString(index);
        }
        return result;
    }

    /**
     * Yields -1 for a missing column. readModel maps any non-zero value, including that -1, to
     * opened.
     */
    private Integer readInt(Cursor cursor, String colName) {
        int result = -1;
        int index = cursor.getColumnIndex(colName);
        if (index > -1) {
            result = cursor.getInt(index);
        }
        return result;
    }

    protected AppNotifyFilterModel readModel(Cursor cursor) {
        AppNotifyFilterModel model = new AppNotifyFilterModel();
        model.setPackageName(readString(cursor, "pkg"));
        int opened = readInt(cursor, "opened");
        model.setOpened(opened != 0);
        return model;
    }

    @Override
    protected Object readRow(Cursor cursor) {
        return readModel(cursor);
    }

    /**
     * Returns null for a null model or an empty package name. Otherwise opened is stored as 1 or
     * 0.
     */
    private ContentValues buildValues(AppNotifyFilterModel model) {

        ContentValues values = null;
        if (model != null) {
            if (!TextUtils.isEmpty(model.getPackageName())) {
                values = new ContentValues();
                values.put("pkg", model.getPackageName());
                values.put("opened", model.isOpened() ? 1 : 0);
            }
        }
        return values;
    }

    /**
     * A null model or an empty package name returns false without opening the database. A call
     * outside the service process throws IllegalAccessError instead of returning.
     */
    public synchronized boolean saveModel(AppNotifyFilterModel model) {
        if (!LockerStatus.isServiceProcess()) {
            throw new IllegalAccessError("NON SERVICE PROCESS CANNOT CALL THIS METHOD");
        }
        boolean suc = false;
        if (model != null && !TextUtils.isEmpty(model.getPackageName())) {
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                try {
                    // replace keys on pkg, so saving the same package again overwrites the earlier
                    // flag instead of adding a row. A result of -1 means the write failed.
                    long result = db.replace("t_locker_app_notify_filter_list", null, buildValues(model));
                    if (-1 != result) {
                        suc = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return suc;
    }

    @SuppressWarnings("unchecked")
    protected synchronized List<AppNotifyFilterModel> queryAll() {
        return queryList("t_locker_app_notify_filter_list", null);
    }

    /**
     * This wrapper is unsynchronized; the lock is taken inside queryAll.
     */
    public List<AppNotifyFilterModel> getAll() {
        return queryAll();
    }

    @Override
    protected List<AppNotifyFilterModel> queryList(String tableName, String orderBy, String... columns) {
        List<AppNotifyFilterModel> result = null;
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                // A RuntimeException here is logged and yields null.
                cursor = db.query(tableName, columns, null, null, null, null, orderBy);
                if (cursor != null) {
                    result = readList(cursor);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed whether reading succeeded or not. Any Exception or Error
                // from close is only logged.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } catch (Error err) {
                        err.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

}
