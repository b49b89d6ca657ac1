package ks.cm.antivirus.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Bound to the main looper, so finish and onProgressUpdate always run on the main thread.
 */
class CmsAsyncTask$InternalHandler extends Handler {

    CmsAsyncTask$InternalHandler() {
        super(Looper.getMainLooper());
    }

    @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
    @Override
    public void handleMessage(Message msg) {
        AsyncTaskResult result = (AsyncTaskResult) msg.obj;
        // Other what values are ignored.
        switch (msg.what) {
            case 1:
                // There is only one result
                result.task.finish(result.data[0]);
                break;
            case 2:
                result.task.onProgressUpdate(result.data);
                break;
        }
    }
}
