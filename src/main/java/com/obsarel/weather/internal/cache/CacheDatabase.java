/*
 * Caches location and weather payloads as strings in two SQLite tables: location_data is keyed by
 * coordinates rounded to one decimal, and weather_data by city code. A single lazily created
 * instance holds one SQLiteOpenHelper. Each table has read, count, save and delete methods. Save
 * counts matching rows to choose between insert and update. Read rejects and deletes any row that
 * is past the caller's age limit, too short, or stamped at or after the current time. Each method
 * fetches its own database from the helper, so callers need nothing beyond getInstance.
 */
package com.obsarel.weather.internal.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CacheDatabase {

    private SQLiteOpenHelper dbHelper;

    private static CacheDatabase instance = null;

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls return the
     * same object.
     */
    static synchronized CacheDatabase getInstance() {
        if (instance == null) {
            instance = new CacheDatabase();
        }
        return instance;
    }

    /**
     * Takes the open helper from WeatherCacheDatabase, and every query and write below goes
     * through it.
     */
    private CacheDatabase() {
        dbHelper = WeatherCacheDatabase.getInstance();
    }

    /**
     * The placeholders are longitude then latitude, so every argument array built for this clause
     * must list the rounded values in that order.
     */
    String locationWhereClause = LocationDataTable.Columns.LONGITUDE.toString()
            + " = ?"
            + " and "
            + LocationDataTable.Columns.LATITUDE.toString()
            + " = ?";

    /**
     * Rounds to one decimal so that nearby coordinates share a row: 12.345 becomes 123.45, which
     * rounds to 123 and returns as 12.3.
     */
    private static double roundDistance(double distance) {
        return Math.round(distance * 10.0) / 10.0;
    }

    /**
     * Returns the cached string for the rounded coordinates. It returns null when there is no row,
     * the query fails or the row is rejected; a rejected row is deleted, so the next save inserts
     * a fresh one.
     */
    String getLocationData(final double longitude, final double latitude, long writexpiredmills) {
        String result = null;
        long lastUpdatedMills = 0;
        Cursor queryCursor = null;
        double roundLongitude = roundDistance(longitude);
        double roundLatitude = roundDistance(latitude);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String[] columns = new String[] {LocationDataTable.Columns.DATA.toString(), LocationDataTable.Columns.MILLIS.toString()};
        String[] whereRankArgs = new String[] {Double.toString(roundLongitude),
                Double.toString(roundLatitude)};
        try {
            queryCursor = database.query("location_data", columns, locationWhereClause, whereRankArgs, null, null, null);
            // Only the first matching row is read.
            if (queryCursor != null && queryCursor.getCount() > 0) {
                queryCursor.moveToFirst();
                result = queryCursor.getString(0);
                lastUpdatedMills = queryCursor.getLong(1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (queryCursor != null) {
                try {
                    queryCursor.close();
                } catch (Throwable e) {}
            }
        }

        // With a limit of 3600000, a row stored at 1000 and read at 3601000 gives a difference of
        // 3600000, which is not below the limit, so it expires. A stored time at or after now is
        // also rejected.
        long currentTime = System.currentTimeMillis();
        // Expired, or the stored data is missing or too short to be valid
        if (currentTime <= lastUpdatedMills || (currentTime - lastUpdatedMills) >= writexpiredmills
                || result == null || result.length() <= 10) {
            // A zero timestamp means no row was read, so only real expiries are logged, but the
            // delete runs either way.
            if (lastUpdatedMills > 0) {
                Log.e("CMWeather", "[getLocationData] EXPIRED");
            }
            deleteLocationData(longitude, latitude);
            result = null;
        }
        return result;
    }

    /**
     * Returns how many rows match the rounded coordinates, or 0 when none match or the query
     * fails; saveLocationData uses this to pick insert or update.
     */
    int countLocations(double longitude, double latitude) {
        int result = 0;
        Cursor queryCursor = null;
        double roundLongitude = roundDistance(longitude);
        double roundLatitude = roundDistance(latitude);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String[] columns = new String[] {LocationDataTable.Columns._ID.toString()};
        String[] whereRankArgs = new String[] {Double.toString(roundLongitude),
                Double.toString(roundLatitude)};
        try {
            queryCursor = database.query("location_data", columns, locationWhereClause, whereRankArgs, null, null, null);
            if (queryCursor != null && queryCursor.getCount() > 0) {
                result = queryCursor.getCount();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (queryCursor != null) {
                try {
                    queryCursor.close();
                } catch (Throwable e) {}
            }
        }
        return result;
    }

    /**
     * Returns the new row id from insert, the number of changed rows from update, or 0 if either
     * throws.
     */
    long saveLocationData(final double longitude, final double latitude, String data) {
        long result = 0;
        double roundLongitude = roundDistance(longitude);
        double roundLatitude = roundDistance(latitude);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(LocationDataTable.Columns.DATA.toString(), data);
        try {
            // countLocations rounds the raw coordinates itself, so it matches the same key as the
            // values stored here.
            if (countLocations(longitude, latitude) == 0) {
                // MILLIS is written only on insert; the update branch changes DATA alone, so the
                // age checked in getLocationData counts from the first save.
                contentValues.put(LocationDataTable.Columns.MILLIS.toString(), System.currentTimeMillis());
                contentValues.put(LocationDataTable.Columns.LONGITUDE.toString(), Double.toString(roundLongitude));
                contentValues.put(LocationDataTable.Columns.LATITUDE.toString(), Double.toString(roundLatitude));
                result = database.insert("location_data", null, contentValues);
            } else {
                String[] whereRankArgs = new String[] {Double.toString(roundLongitude),
                        Double.toString(roundLatitude)};
                result = database.update("location_data", contentValues, locationWhereClause, whereRankArgs);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deletes by the same rounded key as the other location methods; any exception is swallowed
     * and 0 is returned.
     */
    int deleteLocationData(final double longitude, final double latitude) {
        int result = 0;
        try {
            double roundLongitude = roundDistance(longitude);
            double roundLatitude = roundDistance(latitude);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            if (database != null) {
                StringBuilder strWhere = new StringBuilder();
                strWhere.append(LocationDataTable.Columns.LONGITUDE.toString());
                strWhere.append("=? and ");
                strWhere.append(LocationDataTable.Columns.LATITUDE.toString());
                strWhere.append("=?");
                String[] whereRankArgs = new String[] {Double.toString(roundLongitude),
                        Double.toString(roundLatitude)};
                result = database.delete("location_data", strWhere.toString(), whereRankArgs);
            }
        } catch (Throwable e) {}
        return result;
    }

    /**
     * Matches weather rows by the exact city code string, with no rounding.
     */
    String weatherWhereClause = WeatherDataTable.Columns.CITY_CODE.toString()
            + " = ?";
    /**
     * Follows the same read, validate and delete-on-reject steps as getLocationData, keyed by city
     * code.
     */
    String getWeatherData(String city_code, long writexpiredmills) {
        String result = null;
        long lastUpdatedMills = 0;
        Cursor queryCursor = null;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String[] columns = new String[] {WeatherDataTable.Columns.DATA.toString(), WeatherDataTable.Columns.MILLIS.toString()};
        String[] whereRankArgs = new String[] {city_code};
        try {
            queryCursor = database.query("weather_data", columns, weatherWhereClause, whereRankArgs, null, null, null);
            if (queryCursor != null && queryCursor.getCount() > 0) {
                queryCursor.moveToFirst();
                result = queryCursor.getString(0);
                lastUpdatedMills = queryCursor.getLong(1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (queryCursor != null) {
                try {
                    queryCursor.close();
                } catch (Throwable e) {}
            }
        }

        long currentTime = System.currentTimeMillis();
        // Expired, or the stored data is missing or too short to be valid
        if (currentTime <= lastUpdatedMills || (currentTime - lastUpdatedMills) >= writexpiredmills
                || result == null || result.length() <= 10) {
            if (lastUpdatedMills > 0) {
                Log.e("CMWeather", "[getWeatherData] EXPIRED");
            }
            deleteWeatherData(city_code);
            result = null;
        }
        return result;
    }

    /**
     * Returns the matching row count, or 0 when none match or the query fails; this drives the
     * insert-or-update choice in saveWeatherData.
     */
    int countWeather(String city_code) {
        int result = 0;
        Cursor queryCursor = null;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String[] columns = new String[] {WeatherDataTable.Columns._ID.toString()};
        String[] whereRankArgs = new String[] {city_code};
        try {
            queryCursor = database.query("weather_data", columns, weatherWhereClause, whereRankArgs, null, null, null);
            if (queryCursor != null && queryCursor.getCount() > 0) {
                result = queryCursor.getCount();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (queryCursor != null) {
                try {
                    queryCursor.close();
                } catch (Throwable e) {}
            }
        }
        return result;
    }

    long saveWeatherData(String city_code, String data) {
        long result = 0;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(WeatherDataTable.Columns.DATA.toString(), data);
        try {
            // As with locations, MILLIS and CITY_CODE are set only when inserting, so an update
            // keeps the original timestamp.
            if (countWeather(city_code) == 0) {
                contentValues.put(WeatherDataTable.Columns.MILLIS.toString(), System.currentTimeMillis());
                contentValues.put(WeatherDataTable.Columns.CITY_CODE.toString(), city_code);
                result = database.insert("weather_data", null, contentValues);
            } else {
                String[] whereRankArgs = new String[] {city_code};
                result = database.update("weather_data", contentValues, weatherWhereClause, whereRankArgs);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike deleteLocationData, this has no catch, so a database error propagates to
     * getWeatherData and out to its caller.
     */
    int deleteWeatherData(String city_code) {
        int result = 0;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        StringBuilder strWhere = new StringBuilder();
        strWhere.append(WeatherDataTable.Columns.CITY_CODE.toString());
        strWhere.append(" = ?");
        result = database.delete("weather_data", strWhere.toString(), new String[] {city_code});
        return result;
    }

}
