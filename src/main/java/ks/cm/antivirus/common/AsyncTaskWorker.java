/*
 * Runs a task's doInBackground on an executor thread at background priority, then posts the result
 * itself.
 */
package ks.cm.antivirus.common;

import android.os.Process;

@SuppressWarnings({"TypeParameterHidesVisibleType"})
class AsyncTaskWorker<Params, Result> extends AsyncWorkerBase<Params, Result> {

    final CmsAsyncTask<Params, ?, Result> task;

    AsyncTaskWorker(CmsAsyncTask<Params, ?, Result> task) {
        this.task = task;
    }

    @Override
    public Result call() {
        // Setting this first stops AsyncTaskFuture.done from posting a second result for the same
        // run.
        task.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        //noinspection unchecked
        Result result = task.doInBackground(params);
        return task.postResult(result);
    }
}
