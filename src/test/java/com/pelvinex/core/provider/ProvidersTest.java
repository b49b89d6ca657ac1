package com.pelvinex.core.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pelvinex.core.dao.KBrightAppDAO;
import com.pelvinex.core.util.conflic.EventProvider;
import com.pelvinex.wallpaper.repository.WallpaperDbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's content providers, reached through their content URIs. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static int count(Uri uri, String selection, String... args) {
        Cursor cursor = resolver().query(uri, null, selection, args, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /** Insert, query, update and delete through the URI reach the table the DAO reads. */
    private static void crud(Uri uri, String keyColumn, String valueColumn, ContentValues row) {
        assertEquals(uri, resolver().insert(uri, row));
        assertEquals(1, count(uri, keyColumn + "=?", row.getAsString(keyColumn)));
        ContentValues change = new ContentValues();
        change.put(valueColumn, 7);
        assertEquals(1, resolver().update(uri, change, keyColumn + "=?", new String[]{row.getAsString(keyColumn)}));
        assertEquals(1, count(uri, valueColumn + "=7"));
        assertEquals(1, resolver().delete(uri, keyColumn + "=?", new String[]{row.getAsString(keyColumn)}));
        assertEquals(0, count(uri, null));
    }

    @Test
    public void databaseProviderReachesTheCommonTables() {
        Uri uri = Uri.parse("content://security_cn.com.cmcm.sdk.provider.locker.database/common/t_app_bright_screen_list");
        ContentValues row = new ContentValues();
        row.put("pkg", "com.example.reader");
        row.put("choose", 1);
        resolver().insert(uri, row);
        assertEquals("com.example.reader",
                new KBrightAppDAO(RuntimeEnvironment.getApplication()).getAll().get(0).getPackageName());
        resolver().delete(uri, null, null);
        crud(uri, "pkg", "choose", row);

        Uri passcodes = Uri.parse("content://security_cn.com.cmcm.sdk.provider.locker.database/common/locker_passcodes");
        assertEquals(0, count(passcodes, null));
        try {
            resolver().query(Uri.parse("content://security_cn.com.cmcm.sdk.provider.locker.database/other/t"),
                    null, null, null, null);
            throw new AssertionError("an unknown database is refused");
        } catch (RuntimeException expected) {
            assertEquals("uri error", expected.getMessage());
        }
    }

    @Test
    public void defendProviderReachesTheWallpaperTables() {
        Uri uri = Uri.parse("content://security_cn.com.cmcm.sdk.provider.locker.defend/wallpaper/my_wallpapers");
        ContentValues row = new ContentValues();
        row.put("path", "/sdcard/a.jpg");
        row.put("time", 1);
        resolver().insert(uri, row);
        assertTrue(WallpaperDbManager.getInstance().getMyWallpapers().contains("/sdcard/a.jpg"));
        resolver().delete(uri, null, null);
        crud(uri, "path", "time", row);
    }

    private static int event(int type, String pid, String pname) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("event", "restore");
        values.put("pid", pid);
        if (pname != null) {
            values.put("pname", pname);
        }
        return resolver().update(EventProvider.CONTENT_URI, values, null, null);
    }

    @Test
    public void eventProviderRegistersAndTriggersOnce() {
        assertEquals(240, event(3, "0", null));
        event(1, "4242", null);
        assertEquals(243, event(2, "99", null));
        assertEquals(240, event(2, "4242", null));
        assertEquals(243, event(2, "4242", null));

        event(1, "4242", "com.example:remote");
        assertEquals(243, event(2, "4242", "com.example:other"));
        assertEquals(240, event(2, "4242", "com.example:remote"));
    }
}
