/*
 * Stores a checked flag for each package name in t_app_bright_screen_list and reads all rows back
 * as KAppItem objects. Writes go through saveItem, which refuses to run outside the service
 * process and upserts by the pkg primary key. Reads go from getAll through queryAll to queryList,
 * which queries every row and passes the cursor to the inherited readList. saveItem and queryAll
 * synchronize on the DAO instance, so a read and a write on the same instance never overlap.
 */
package com.pelvinex.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cm.plugin.locker.status.LockerStatus;
import com.pelvinex.core.cover.data.KAppItem;

import java.util.List;

public class KBrightAppDAO extends BaseDao {

    public KBrightAppDAO(Context context) {
        super(context, "t_app_bright_screen_list");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS t_app_bright_screen_list").append("(").append("pkg TEXT PRIMARY KEY,")
                .append("choose INTEGER").append(")");

        db.execSQL(builder.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This only creates the table when it is missing; an existing table keeps its columns and
        // rows.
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
     * Returns -1 when the column is absent. readItem then treats that as checked, since any
     * non-zero value means true.
     */
    private Integer readInt(Cursor cursor, String colName) {
        int result = -1;
        int index = cursor.getColumnIndex(colName);
        if (index > -1) {
            result = cursor.getInt(index);
        }
        return result;
    }

    /**
     * A missing pkg column leaves the package name null.
     */
    protected KAppItem readItem(Cursor cursor) {
        KAppItem item = new KAppItem();
        item.setPackageName(readString(cursor, "pkg"));
        int opened = readInt(cursor, "choose");
        item.setChecked(opened != 0);
        return item;
    }

    private ContentValues buildValues(String pkgName, boolean choosed) {
        ContentValues values = null;
        if (!TextUtils.isEmpty(pkgName)) {
            values = new ContentValues();
            values.put("pkg", pkgName);
            values.put("choose", choosed ? 1 : 0);
        }
        return values;
    }

    /**
     * Throws IllegalAccessError when called outside the service process. A null or empty package
     * name returns false without touching the database.
     */
    public synchronized boolean saveItem(String pkgName, boolean choosed) {
        if (!LockerStatus.isServiceProcess()) {
            throw new IllegalAccessError("NON SERVICE PROCESS CANNOT CALL THIS METHOD");
        }
        boolean suc = false;
        if (!TextUtils.isEmpty(pkgName)) {
            SQLiteDatabase db = getDatabase();
            if (db != null) {
                try {
                    // replace inserts the row or overwrites the one with the same pkg, so saving a
                    // package twice leaves one row holding the latest flag. It returns -1 on
                    // failure, which maps to false.
                    long result = db.replace("t_app_bright_screen_list", null, buildValues(pkgName, choosed));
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
    protected synchronized List<KAppItem> queryAll() {
        return queryList("t_app_bright_screen_list", null);
    }

    /**
     * This method is not synchronized itself, but it takes the instance lock through queryAll.
     */
    public List<KAppItem> getAll() {
        return queryAll();
    }

    @Override
    protected List<KAppItem> queryList(String tableName, String orderBy, String... columns) {
        List<KAppItem> result = null;
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                // A RuntimeException from the query or from reading is logged, and the result
                // stays null.
                cursor = db.query(tableName, columns, null, null, null, null, orderBy);
                if (cursor != null) {
                    result = readList(cursor);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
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

    @Override
    protected Object readRow(Cursor cursor) {
        return readItem(cursor);
    }

}
