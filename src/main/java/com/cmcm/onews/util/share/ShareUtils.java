package com.cmcm.onews.util.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a news link as text, to one app (by package) or through the system chooser.
 */
public class ShareUtils {
    public static void share(Context context, String packageName, String title, String url, String extra) {
        if (context == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title).append(' ');
        }
        if (!TextUtils.isEmpty(url)) {
            text.append(url);
        }
        if (!TextUtils.isEmpty(extra)) {
            text.append(' ').append(extra);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        Intent start = intent;
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        } else {
            start = Intent.createChooser(intent, title);
        }
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(start);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
