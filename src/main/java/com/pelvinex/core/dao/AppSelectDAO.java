/*
 * Persists a cached list of selected apps in the select_app_cache table and turns each stored row
 * back into an AppItem. Each row holds a package name, a label and an activity class name. Reading
 * a row asks the PackageManager for that activity, so a row whose activity is no longer installed
 * comes back as null. queryList opens a cursor through the handle from getDbHandle, passes it to
 * the inherited readList, and closes it afterwards.
 */
package com.pelvinex.core.dao;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvinex.core.ui.dialog.model.AppItem;

import java.util.List;

public class AppSelectDAO extends BaseDao {

    public AppSelectDAO(Context context) {
        super(context, "select_app_cache");
    }

    @Override
    protected Object readRow(Cursor cursor) {
        return readAppInfo(cursor);
    }

    /**
     * Builds the item from the cursor's current row. It returns null when the cursor is null or
     * empty, or when getActivityInfo throws NameNotFoundException for the stored package and
     * activity pair.
     */
    protected AppItem readAppInfo(Cursor cursor) {
        AppItem model = null;
        if (cursor != null && cursor.getCount() > 0) {
            String pkgName = null;
            String labelName = null;
            String actName = null;
            int index = cursor.getColumnIndex("pkgname");
            if (index > -1) {
                pkgName = cursor.getString(index);
            }
            index = cursor.getColumnIndex("labelname");
            if (index > -1) {
                labelName = cursor.getString(index);
            }
            index = cursor.getColumnIndex("actname");
            if (index > -1) {
                actName = cursor.getString(index);
            }

            PackageManager pm = context.getPackageManager();
            ActivityInfo info = null;
            try {
                info = pm.getActivityInfo(new ComponentName(pkgName, actName), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The label comes from the stored row, not from the resolved ActivityInfo.
            if (info != null) {
                model = new AppItem(labelName, info);
            }
        }

        return model;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<AppItem> queryList(String tableName, String orderBy, String... columns) {
        DbHandle dbHandle = getDbHandle();
        List<AppItem> resultList = null;
        if (dbHandle != null) {
            Cursor cursor = null;
            try {
                cursor = dbHandle.query(tableName, columns, null, null, null, null, orderBy);
                if (cursor != null) {
                    resultList = readList(cursor);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Closing is guarded separately and catches Error as well as Exception. A failure
                // while closing is only logged, and the list already read is still returned.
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
        return resultList;
    }

    public void createTable(SQLiteDatabase db) {
        String createTableSql = "CREATE TABLE IF NOT EXISTS select_app_cache (id integer primary key autoincrement, pkgname string, labelname string, actname string)";
        db.execSQL(createTableSql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table and its rows as they are on upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }

}
