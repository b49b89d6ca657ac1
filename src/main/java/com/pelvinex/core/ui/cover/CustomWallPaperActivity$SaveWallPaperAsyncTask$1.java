package com.pelvinex.core.ui.cover;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog cancels the save.
 */
class CustomWallPaperActivity$SaveWallPaperAsyncTask$1 implements DialogInterface.OnCancelListener {
    final CustomWallPaperActivity.SaveWallPaperAsyncTask task;

    CustomWallPaperActivity$SaveWallPaperAsyncTask$1(CustomWallPaperActivity.SaveWallPaperAsyncTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
