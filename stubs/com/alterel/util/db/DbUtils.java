// Stand-in for the host app's database utilities.
package com.alterel.util.db;

import android.database.Cursor;

public class DbUtils {

    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
