package com.pelvinex.core.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The locker's "common" database, which holds the DAO tables and is also served by
 * DatebaseProvider (content://.../common/<table>). Every DAO table is made when the database
 * opens, so the provider reaches a table before its DAO has been used.
 */
public class CommonDbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "locker_common.db";
    static final int DB_VERSION = 1;

    private static CommonDbHelper sInstance;

    private final Context context;

    private CommonDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    static synchronized CommonDbHelper getInstance(Context context) {
        if (sInstance == null) {
            Context appContext = context.getApplicationContext();
            sInstance = new CommonDbHelper(appContext != null ? appContext : context);
        }
        return sInstance;
    }

    /** The writable database, or null when it cannot be opened. */
    public static SQLiteDatabase openDatabase(Context context) {
        try {
            return getInstance(context).getWritableDatabase();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        BaseDao[] daos = {new AppSelectDAO(context), new KBrightAppDAO(context), new LabelNameDao(context),
                new LockerAppNotfiyFilterDao(context), new PasscodeDAO(context)};
        for (BaseDao dao : daos) {
            dao.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
