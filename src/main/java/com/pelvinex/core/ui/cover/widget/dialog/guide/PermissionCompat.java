package com.pelvinex.core.ui.cover.widget.dialog.guide;

import android.content.Context;

import com.pelvinex.permission.PermissionChecker;
import com.pelvinex.permission.ui.OneKeyRepairActivity;

/**
 * The permission path used while the one-key repair is enabled: whether the locker has the
 * permissions it needs, and the repair screen that asks for them.
 */
public class PermissionCompat {
    private static final int REQUEST_CODE_BASE = 2000;

    public static boolean isGranted() {
        return PermissionChecker.isGranted();
    }

    /**
     * The request code of a guide source, so the result can be told apart per source.
     */
    public static int toRequestCode(int source) {
        return REQUEST_CODE_BASE + source;
    }

    public static void request(Context context, int requestCode) {
        OneKeyRepairActivity.open(context, OneKeyRepairActivity.class);
    }
}
