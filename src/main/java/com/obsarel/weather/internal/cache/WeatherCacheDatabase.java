/*
 * Opens the weather cache SQLite database through the corruption-tolerant SafeSQLiteOpenHelper and
 * creates its two tables, location_data and weather_data, when the database file is first created.
 * One instance is built when the class loads and is shared through getInstance. Column names come
 * from the toString of the Columns constants of LocationDataTable and WeatherDataTable, so
 * renaming a constant renames the column in newly created databases only.
 */
package com.obsarel.weather.internal.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obsarel.weather.env.AppEnvironment;

/**
 * A wrapper for the weather cache database
 */

public class WeatherCacheDatabase extends SafeSQLiteOpenHelper {

    private final static String DATABASE_NAME = "weather_data_cache.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, and onUpgrade is
     * empty, so a schema change needs code there as well.
     */
    private final static int DATABASE_VERSION = 1;

    /**
     * Built during class initialization, so AppEnvironment must already hold a delegate with a
     * context before this class is first used; the file itself is only opened once a getter on the
     * helper is called.
     */
    private static SQLiteOpenHelper sInstance = new WeatherCacheDatabase(AppEnvironment.getInstance().getDelegate().getContext());

    /**
     * Get the database instance.
     */
    public static SQLiteOpenHelper getInstance() {

        return sInstance;
    }

    private WeatherCacheDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // The transaction makes both CREATE statements apply together: if either throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the work back.
            db.beginTransaction();

            createLocationDataTable(db);
            createWeatherDataTable(db);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //nothing to do for version 1
    }

    private void createLocationDataTable(SQLiteDatabase db) {

        StringBuilder sqlStatement = new StringBuilder();
        // For example, the resulting statement is CREATE TABLE IF NOT EXISTS location_data(_ID
        // INTEGER PRIMARY KEY,MILLIS BIGINT,LONGITUDE REAL,LATITUDE REAL,DATA TEXT), and IF NOT
        // EXISTS keeps a repeat run from failing.
        sqlStatement.append("CREATE TABLE IF NOT EXISTS ").append("location_data").append("(");
        sqlStatement.append(LocationDataTable.Columns._ID.toString() + " INTEGER PRIMARY KEY,")
                .append(LocationDataTable.Columns.MILLIS.toString() + " BIGINT,")
                .append(LocationDataTable.Columns.LONGITUDE.toString() + " REAL,")
                .append(LocationDataTable.Columns.LATITUDE.toString() + " REAL,")
                .append(LocationDataTable.Columns.DATA.toString() + " TEXT")
                .append(")");
        db.execSQL(sqlStatement.toString());
    }


    private void createWeatherDataTable(SQLiteDatabase db) {

        StringBuilder sqlStatement = new StringBuilder();
        // Same pattern as location_data, with a CITY_CODE text column in place of the coordinates.
        sqlStatement.append("CREATE TABLE IF NOT EXISTS ").append("weather_data").append("(");
        sqlStatement.append(WeatherDataTable.Columns._ID.toString() + " INTEGER PRIMARY KEY,")
                .append(WeatherDataTable.Columns.MILLIS.toString() + " BIGINT,")
                .append(WeatherDataTable.Columns.CITY_CODE.toString() + " TEXT,")
                .append(WeatherDataTable.Columns.DATA.toString() + " TEXT")
                .append(")");
        db.execSQL(sqlStatement.toString());

    }
}
