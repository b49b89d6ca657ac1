/*
 * Runs DownloadWorker actions on the handler's thread by message code: 1 starts, 2 pauses with
 * arg1 and then refreshes, 3 adds the DownloadTask in obj, and 4 refreshes. Any other code does
 * nothing.
 */
package com.drarivik.download_r2.base;

import android.os.Handler;
import android.os.Message;

class DownloadWorkerCallback implements Handler.Callback {
    final DownloadWorker owner;

    DownloadWorkerCallback(DownloadWorker worker) {
        owner = worker;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        try {
            switch (msg.what) {
                case 1:
                    owner.startDownload();
                    break;
                case 2:
                    owner.pauseDownload(msg.arg1);
                    owner.updateDownloads();
                    break;
                case 3:
                    owner.addTask((DownloadTask) msg.obj);
                    break;
                case 4:
                    owner.updateDownloads();
                    break;
            }
        } catch (Throwable e) {
            // Any throwable reports status 491, and the looper quits in finally even if onError
            // itself throws, which ends all later messages.
            try {
                owner.onError(491, e.getMessage());
            } catch (Throwable e2) {
                // ignored, the looper is stopped below
            } finally {
                owner.handler.getLooper().quit();
            }
        }

        // Always false.
        return handled;
    }
}
