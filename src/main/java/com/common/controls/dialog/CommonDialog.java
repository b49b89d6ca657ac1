package com.common.controls.dialog;

import android.content.Context;

/**
 * The common flat dialog, created with the type number its caller uses for its own purpose
 * (11, 13, 17, 19, ...). The content comes from the setters.
 */
public class CommonDialog extends CommonDialog2 {
    private final int type;

    public CommonDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
