/*
 * Click handler that only dismisses LockerDialogs' current dialog, with no callback.
 */
package com.pelvinex.core.util;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    DialogCloseListener() {
    }

    public void onClick(View v) {
        LockerDialogs.currentDialog.dismiss();
    }
}
