/*
 * Static logging helpers: some methods discard their message, printLog and printEx write at error
 * level, printMsgLog and printBatteryGuideLog write at info level, and debugToFile appends a
 * timestamped line to a file.
 */
package com.pelvinex.core.ui.charging;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;

public class Logger {
    private static final boolean DEBUG = false;
    private static final boolean BATTERY_DEBUG = true;
    private static final String TAG_MESSAGE = "MessageWidget";
    private static final String TAG_BATTERY = "tag_battery";
    private static final String TAG_BATTERY_GUIDE = "tag_battery_guide";
    private static final String TAG_TIME = "tag_time";

    private static final String TAG = "hzc";

    public static void print(String msg) {
    }
    public static void printBattery(String msg) {
    }
    public static void printLog(String tag, String msg) {
        // Logs under the caller's tag at error level.
        Log.e(tag, msg);
    }
    public static void printEx(String tag, String msg) {
        // Tag and message are joined with no separator and logged under a fixed tag.
        String text = tag + msg;
        Log.e("zybAd", text);
    }

    public static void printMessage(String msg) {
    }
    public static void printTime(String msg) {
    }


    public static final boolean MESSAGE_DEBUG = true;
    public static final String MESSAGE = "AdPreload";

    public static final void printMsgLog(String tag, String message) {
        // The caller's tag is joined to the message with a space, under the MESSAGE tag.
        Log.i(MESSAGE, tag + " " + message);
    }
    public static final void printBatteryGuideLog(String message) {
        Log.i(TAG_BATTERY_GUIDE, message);
    }

    public static void debugToFile(String content) {
        // Timestamp in the default locale, formatted down to seconds.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        content = date + " " + content;
        BufferedWriter writer = null;
        try {
            // Opened in append mode, so earlier lines are kept; each call opens and closes the
            // file.
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream("/sdcard/info.log", true)));
            writer.write(content + " \n");
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (writer != null) {
                try {
                    // Closing also flushes the buffered line to the file.
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
