/*
 * Caches an app label for each package name in the labelname_cache table, together with an
 * auto-incremented id and an update time. saveModel only inserts: it first queries for a row with
 * the same pkgname and writes nothing when one exists. The first stored label for a package
 * therefore stays until deleteById or deleteByPkg removes it. queryList passes its cursor to the
 * inherited readList, and readRow maps a row to a LabelNameModel. queryList, the two delete
 * methods and saveModel catch their exceptions and report failure as false or null.
 */
package com.pelvinex.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvinex.core.func.cache.LabelNameModel;

import java.util.List;

/**
 * 应用labelname 缓存数据库
 */
public class LabelNameDao extends BaseDao {

    public LabelNameDao(Context context) {
        super(context, "labelname_cache");
    }

    // 建表
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public void createTable(SQLiteDatabase db) {
        String createTableSql = "CREATE TABLE IF NOT EXISTS labelname_cache (id integer primary key autoincrement, pkgname string, labelname string, updatetime long)";
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }

    /**
     * Returns null for a null or empty cursor. Otherwise, any column absent from the cursor leaves
     * the matching field unset.
     */
    protected LabelNameModel readModel(Cursor cursor) {
        LabelNameModel model = null;
        if (cursor != null && cursor.getCount() > 0) {
            model = new LabelNameModel();
            int index = cursor.getColumnIndex("pkgname");
            if (index > -1) {
                model.pkgName = cursor.getString(index);
            }

            index = cursor.getColumnIndex("id");
            if (index > -1) {
                model.id = cursor.getInt(index);
            }

            index = cursor.getColumnIndex("labelname");
            if (index > -1) {
                model.labelName = cursor.getString(index);
            }

            index = cursor.getColumnIndex("updatetime");
            if (index > -1) {
                model.updateTime = cursor.getLong(index);
            }
        }
        return model;
    }

    @Override
    protected Object readRow(Cursor cursor) {
        return readModel(cursor);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<LabelNameModel> queryList(String tableName, String orderBy, String... columns) {
        DbHandle dbHandle = getDbHandle();
        List<LabelNameModel> resultList = null;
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

    public boolean deleteById(long id) {
        boolean result = false;
        DbHandle dh = getDbHandle();
        if (dh != null) {
            try {
                // The id is turned into its decimal text for the bound argument; for example, 42
                // becomes "42". Any exception is swallowed and reported as false, and so is a
                // delete that matched no row.
                int count = dh.delete("labelname_cache", "id=?", new String[] { "" + id });
                if (count > 0) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public boolean deleteByPkg(String pkgName) {
        boolean result = false;
        DbHandle dh = getDbHandle();
        if (dh != null) {
            try {
                // String concatenation turns a null pkgName into the text null. The call still
                // runs and matches only rows storing that text.
                int count = dh.delete("labelname_cache", "pkgname=?", new String[] { "" + pkgName });
                if (count > 0) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public boolean saveModel(LabelNameModel model) {
        boolean isSuc = false;
        // A model missing its label or package name is rejected with false before the database is
        // touched.
        if (model != null && model.labelName != null && model.pkgName != null) {
            DbHandle dh = getDbHandle();
            if (dh != null) {
                Cursor cursor = null;
                try {
                    String[] cols = new String[] { "id" };
                    cursor = dh.query("labelname_cache", cols, "pkgname=?", new String[] { "" + model.pkgName }, null, null, null);
                    // Inserts only when no row has this pkgname. If one exists, the method returns
                    // false and leaves the stored label and update time unchanged; for example,
                    // saving a new label for an already cached package does nothing.
                    if (cursor == null || cursor.getCount() == 0) {
                        long id = dh.insert("labelname_cache", null, buildValues(model));
                        if (-1 != id) {
                            isSuc = true;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
        }
        return isSuc;
    }

    /**
     * Leaves out id, so SQLite assigns it through the autoincrement key. A null model throws
     * NullPointerException here.
     */
    public ContentValues buildValues(LabelNameModel model) {
        ContentValues result = new ContentValues();
        result.put("pkgname", model.pkgName);
        result.put("labelname", model.labelName);
        result.put("updatetime", model.updateTime);
        return result;
    }

}
