/*
 * Adds a home-screen shortcut by writing a row straight into a launcher's favorites table through
 * its content provider. installShortcut reads the screen, cell and _id of every row. It picks the
 * first free cell on screen 2 from row 2 on, else the first on screen 3, then screen 4. It then
 * inserts a row whose _id is one above the largest seen, with the icon encoded by bitmapToBytes.
 */
package ks.cm.antivirus.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;

public class ShortcutInstaller {
    private static final String TAG = ShortcutInstaller.class.getSimpleName();

    public static final Uri FAVORITES_URI = Uri
            .parse("content://com.baidu.home2/favorites?notify=true");

    /**
     * 创建快捷方式
     * 
     * @param context
     *            上下文
     */
    public static void installShortcut(Context context, String title, Bitmap img, Intent intent) {
        // 每屏4列，格子序号 = cellY * 4 + cellX
        HashSet<Integer> screen2Cells = new HashSet<Integer>();
        HashSet<Integer> screen3Cells = new HashSet<Integer>();
        HashSet<Integer> screen4Cells = new HashSet<Integer>();
        // The new row takes the next value; for example, a largest _id of 57 gives the shortcut
        // 58.
        int iMaxId = 0;

        Cursor c = null;
        // A failed query is only logged and leaves all sets empty, so placement then starts at
        // screen 2, cell 8.
        try {
            c = context.getContentResolver().query(FAVORITES_URI, new String[] {
                    "_id", "screen", "cellX", "cellY"
            }, null, null,
                    null);
            // If query returns null, this line throws; the catch logs it and placement goes on
            // with empty sets.
            while (c.moveToNext()) {
                // Only screens 2, 3 and 4 are tracked for free cells, but the _id of every row feeds
                // iMaxId.
                if (c.getInt(c.getColumnIndex("screen")) == 2) {
                    screen2Cells.add(c.getInt(c.getColumnIndex("cellY")) * 4
                            + c.getInt(c.getColumnIndex("cellX")));
                } else if (c.getInt(c.getColumnIndex("screen")) == 3) {
                    screen3Cells.add(c.getInt(c.getColumnIndex("cellY")) * 4
                            + c.getInt(c.getColumnIndex("cellX")));
                } else if (c.getInt(c.getColumnIndex("screen")) == 4) {
                    screen4Cells.add(c.getInt(c.getColumnIndex("cellY")) * 4
                            + c.getInt(c.getColumnIndex("cellX")));
                }
                if (c.getInt(c.getColumnIndex("_id")) > iMaxId) {
                    iMaxId = c.getInt(c.getColumnIndex("_id"));
                }
            }
            // The finally block closes the cursor again, and it also covers the path where an
            // exception skips this line.
            c.close();
        } catch (Exception e) {
            Log.wtf(TAG, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // screen stays 0 until a free cell is found, and that 0 tells the next loop to search the
        // following screen.
        int screen = 0;
        int cellX = 0;
        int cellY = 0;
        // Cells 8 to 19 are rows 2 to 4. For example, cell 9 gives cellX 1 and cellY 2.
        for (int i = 8; i < 20; i++) {
            if (!screen2Cells.contains(i)) {
                screen = 2;
                cellX = i % 4;
                cellY = i / 4;
                break;
            }
        }
        // Screens 3 and 4 are searched from cell 0, including the top two rows that screen 2
        // skips.
        if (screen == 0) {
            for (int i = 0; i < 20; i++) {
                if (!screen3Cells.contains(i)) {
                    screen = 3;
                    cellX = i % 4;
                    cellY = i / 4;
                    break;
                }
            }
        }
        // If all 20 cells on screens 2 to 4 are taken, screen stays 0 and the row is inserted at
        // screen 0, cellX 0, cellY 0.
        if (screen == 0) {
            for (int i = 0; i < 20; i++) {
                if (!screen4Cells.contains(i)) {
                    screen = 4;
                    cellX = i % 4;
                    cellY = i / 4;
                    break;
                }
            }
        }
        ContentValues contentValues = new ContentValues();
        // Pre-increment gives iMaxId + 1, so with no readable rows the shortcut gets _id 1.
        contentValues.put("_id", ++iMaxId);
        contentValues.put("title", title);
        // Only the intent's component is kept, as package and class in a fixed VIEW intent string;
        // other intent data is dropped. An intent with no component throws NullPointerException
        // here, outside any try.
        contentValues.put("intent", String.format(
                "#Intent;action=android.intent.action.VIEW;launchFlags=0x10000000;"
                        + "component=%1$s/%2$s;end", intent.getComponent().getPackageName(),
                intent.getComponent().getClassName()));
        contentValues.put("container", -100);
        contentValues.put("itemType", 1);
        contentValues.put("appWidgetId", -1);
        contentValues.put("iconType", 1);
        contentValues.put("iconPackage", context.getPackageName());
        // The icon is stored as JPEG bytes, so any transparency in img is lost.
        contentValues.put("icon", bitmapToBytes(img));
        contentValues.put("screen", screen);
        contentValues.put("cellX", cellX);
        contentValues.put("cellY", cellY);
        contentValues.put("spanX", 1);
        contentValues.put("spanY", 1);
        // A failed insert is only logged, and the caller gets no sign that no shortcut was added.
        try {
            context.getContentResolver().insert(FAVORITES_URI, contentValues);
        } catch (Exception e) {
            Log.wtf(TAG, e);
        }
    }

    /**
     * Compresses into memory at quality 100. flush and close on a ByteArrayOutputStream do no I/O,
     * and toByteArray still works after close.
     */
    public static byte[] bitmapToBytes(Bitmap bitmpa) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // 100表示最高质量
        bitmpa.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        try {
            outStream.flush();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outStream.toByteArray();
    }
}
