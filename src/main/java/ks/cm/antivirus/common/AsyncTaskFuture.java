/*
 * Wraps a task's background callable. When the future ends in any way, it makes sure the owning
 * CmsAsyncTask still posts a result if the worker never did.
 */
package ks.cm.antivirus.common;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class AsyncTaskFuture<Result> extends FutureTask<Result> {

    final CmsAsyncTask<?, ?, Result> task;

    AsyncTaskFuture(
            CmsAsyncTask<?, ?, Result> task, Callable<Result> callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        try {
            // If the worker ran, it has already posted and this call does nothing; it only matters
            // for a future that completed without its callable starting.
            task.postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
            Log.w("CmsAsyncTask", e);
        } catch (ExecutionException e) {
            // A failure inside doInBackground is rethrown here with its original cause, not passed
            // to onPostExecute.
            throw new RuntimeException("An error occured while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            // A task cancelled before its callable started still reaches finish, with a null
            // result, so onCancelled runs.
            task.postResultIfNotInvoked(null);
        }
    }
}
