package com.common.controls.dialog;

import android.content.Context;

/**
 * The common flat dialog as its users hold it.
 */
public class CommonDialog2 extends BaseDialog {
    public CommonDialog2(Context context) {
        super(context);
    }
}
