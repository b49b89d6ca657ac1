package com.pelvinex.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cms.plugin.locker.R;
import com.pelvinex.core.hold.Hold3Activity;
import com.pelvinex.intruder.util.IntruderSettingsUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Hold3Activity's photo grid: photos newest first; delete removes the chosen ones from list and disk. */
@RunWith(RobolectricTestRunner.class)
public class IntruderPhotoGridTest {

    /** The media store's image table, as the media scanner fills it. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " datetaken INTEGER, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            return db.query("images", projection, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return db.delete("images", where, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return db.update("images", values, where, args);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    private static File photo(String name, Long taken, long modifiedSeconds) throws Exception {
        File file = new File(IntruderSettingsUtil.getPhotoDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        row.put(MediaStore.Images.Media.DATE_MODIFIED, modifiedSeconds);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    private static String paths(GridView grid) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.append(new File(((PhotoItem) grid.getAdapter().getItem(i)).getFilePath()).getName()).append(' ');
        }
        return names.toString().trim();
    }

    private static void waitFor(GridView grid, int count) throws Exception {
        for (int i = 0; i < 60 && (grid.getAdapter() == null || grid.getAdapter().getCount() != count); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void photosNewestFirstAndDeleteRemovesChosen() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File oldest = photo("intruder_1000.jpg", 1000L, 1L);
        File newest = photo("intruder_3000.jpg", 3000L, 3L);
        File middle = photo("intruder_2000.jpg", null, 2L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hold3Activity.class);
        Hold3Activity activity = Robolectric.buildActivity(Hold3Activity.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.kv);
        waitFor(grid, 3);
        assertEquals("intruder_3000.jpg intruder_2000.jpg intruder_1000.jpg", paths(grid));

        View first = grid.getAdapter().getView(0, null, grid);
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        activity.findViewById(R.id.ku).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), activity.getString(R.string.i1)).performClick();
        waitFor(grid, 1);

        assertEquals("intruder_2000.jpg", paths(grid));
        assertFalse(newest.exists());
        assertFalse(oldest.exists());
        assertTrue(middle.exists());
    }
}
