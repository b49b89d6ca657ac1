/*
 * Stores PasscodeEntry records, each a thumbnail URL, a name and an integer tag, in the
 * locker_passcodes table and reads them all back. The table's columns come from
 * getColumnDefinitions, which both onCreate and onUpgrade turn into a CREATE TABLE IF NOT EXISTS
 * statement. insertAll converts entries with buildValues and writes them in one call on the handle
 * from getDbHandle. getAll reads every row through queryList. Both methods are synchronized on the
 * instance.
 */
package com.pelvinex.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvinex.core.settings.password.PasswordHelper.PasscodeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasscodeDAO extends BaseDao {

    public PasscodeDAO(Context context) {
        super(context, "locker_passcodes");
    }

    /**
     * Maps each column name to its SQL type. Because this is a HashMap, its iteration order, and
     * so the column order in the created table, need not follow the order of the put calls.
     */
    public Map<String, String> getColumnDefinitions() {
        Map<String, String> columns = new HashMap<String, String>();
        columns.put("id", "INTEGER PRIMARY KEY");
        columns.put("thumbnail_url", "TEXT");
        columns.put("name", "TEXT");
        columns.put("tag", "INT");
        return columns;
    }

    /**
     * Omits id, so SQLite assigns it as the INTEGER PRIMARY KEY rowid on insert. Returns null for
     * a null entry.
     */
    public static ContentValues buildValues(PasscodeEntry entry) {
        if (entry == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("thumbnail_url", entry.thumbnailUrl);
        values.put("name", entry.name);
        values.put("tag", entry.tag);
        return values;
    }

    /**
     * Passes getColumnIndex results straight to the getters, so the cursor is expected to contain
     * the tag, name and thumbnail_url columns.
     */
    protected PasscodeEntry readPasscode(Cursor cursor) {
        PasscodeEntry entry = new PasscodeEntry();
        entry.tag = cursor.getInt(cursor.getColumnIndex("tag"));
        entry.name = cursor.getString(cursor.getColumnIndex("name"));
        entry.thumbnailUrl = cursor.getString(cursor.getColumnIndex("thumbnail_url"));
        return entry;
    }

    @Override
    protected Object readRow(Cursor cursor) {
        return readPasscode(cursor);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, getColumnDefinitions());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db, getColumnDefinitions());
    }

    private void createTable(SQLiteDatabase db, Map<String, String> columns) {
        StringBuffer tableCreateBuffer = new StringBuffer();
        tableCreateBuffer.append("CREATE TABLE IF NOT EXISTS locker_passcodes(");
        Object[] keys = columns.keySet().toArray();
        for (Object columnName : keys) {
            tableCreateBuffer.append(columnName + " " + columns.get(columnName));
            // A comma follows every column except the last array element; for example, four
            // columns give three commas. The reference comparison works because each key is read
            // from that same array.
            if (columnName != keys[keys.length - 1]) {
                tableCreateBuffer.append(",");
            }
        }
        tableCreateBuffer.append(")");
        db.execSQL(tableCreateBuffer.toString());
    }

    @Override
    protected List<PasscodeEntry> queryList(String tableName, String orderBy, String... columns) {
        List<PasscodeEntry> results = null;
        Cursor cursor = null;
        try {
            // Any exception raised in this block is logged, and the method returns null.
            cursor = getDbHandle().query(tableName, null, null, null, null);
            if (cursor != null) {
                results = readList(cursor);
            }
            return results;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public synchronized List<PasscodeEntry> getAll() {
        return queryList("locker_passcodes", null);
    }

    public synchronized long insertAll(List<PasscodeEntry> entries) {
        // Returns -1 for a null or empty list, when every entry is null, or when an exception is
        // thrown. Otherwise it returns whatever the handle's insertAll returns.
        if (entries == null || entries.isEmpty()) {
            return -1;
        }
        try {
            DbHandle dh = getDbHandle();
            List<ContentValues> values = new ArrayList<ContentValues>();
            for (PasscodeEntry passcodeEntry : entries) {
                ContentValues cv = PasscodeDAO.buildValues(passcodeEntry);
                if (cv != null) {
                    values.add(cv);
                }
            }
            if (!values.isEmpty()) {
                return dh.insertAll("locker_passcodes", values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized void release() {
    }
}
