/*
 * A single-use background task in the shape of Android's AsyncTask. execute moves it from PENDING
 * to RUNNING, calls onPreExecute on the caller's thread, and hands a FutureTask wrapping
 * AsyncTaskWorker to an executor. The worker runs doInBackground and posts the result as message 1
 * to a handler on the main looper; that handler calls finish, which runs onPostExecute or
 * onCancelled. publishProgress sends message 2, which is delivered to onProgressUpdate.
 * AsyncTaskFuture.done posts only when the worker never started, so a task cancelled early still
 * reaches finish.
 */
package ks.cm.antivirus.common;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CmsAsyncTask<Params, Progress, Result> {

    private static final ThreadFactory threadFactory = new CmsAsyncTaskThreadFactory();

    /**
     * On GINGERBREAD and later, tasks run one at a time through SerialExecutor on the shared
     * NORMAL pool; older releases get one dedicated thread.
     */
    public static final Executor serialExecutor = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) ?
            new SerialExecutor() :
            Executors.newSingleThreadExecutor(threadFactory);

    /**
     * Bound to the main looper, so finish and onProgressUpdate run on the main thread whichever
     * thread posts the message.
     */
    private static final InternalHandler handler = new InternalHandler();

    /**
     * Executor used by execute; it starts as serialExecutor and nothing here changes it.
     */
    private static volatile Executor executor = serialExecutor;

    /**
     * Moves only forward: from PENDING to RUNNING in executeOnExecutor, then to FINISHED in
     * finish.
     */
    private volatile Status status = Status.PENDING;

    private final AtomicBoolean cancelled = new AtomicBoolean();

    /**
     * Set by the worker when its call starts; it is package-private so AsyncTaskWorker can reach
     * it.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    private long startTime = -1;

    private String taskName = getClass().getSimpleName();

    /**
     * Built at construction with this task, so each task owns one worker and one future, and a
     * FutureTask runs at most once.
     */
    @SuppressWarnings({"FieldCanBeLocal"})
    private final AsyncWorkerBase<Params, Result> worker =
            new AsyncTaskWorker(this);

    /**
     * Its done callback sends the result through postResultIfNotInvoked.
     */
    private final FutureTask<Result> future =
            new AsyncTaskFuture(this, worker);

    /**
     * Called from AsyncTaskFuture.done; it is skipped when the worker already posted, which avoids
     * a second finish.
     */
    void postResultIfNotInvoked(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    /**
     * Wraps the result in an AsyncTaskResult and queues it to the main-thread handler. The result
     * is returned unchanged so the worker's call gives it back as the future's value.
     */
    Result postResult(Result result) {
        // 1: result message
        @SuppressWarnings("unchecked")
        Message message = handler.obtainMessage(1,
                new AsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * The default forwards to the no-argument onCancelled, so overriding either one works.
     */
    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * The flag is set before the future is cancelled, so finish takes the onCancelled path even if
     * doInBackground still completes normally.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final CmsAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(executor, params);
    }

    public final CmsAsyncTask<Params, Progress, Result> executeOnExecutor(
            Executor exec, Params... params) {
        // Only PENDING passes; for example, a second execute on a finished task finds FINISHED and
        // throws.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        status = Status.RUNNING;

        // Runs on the calling thread before submission, so it completes before doInBackground can
        // start.
        onPreExecute();

        worker.params = params;
        worker.executor = exec;
        // The params and executor must already be on the worker here, because the callable reads
        // params when it runs.
        exec.execute(future);

        return this;
    }

    protected final void publishProgress(Progress... values) {
        // Progress published after cancel is dropped here and never reaches onProgressUpdate.
        if (!isCancelled()) {
            // 2: progress message
            @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
            Message message = handler.obtainMessage(2,
                    new AsyncTaskResult<Progress>(this, values));
            message.sendToTarget();
        }
    }

    /**
     * Runs on the main thread from InternalHandler; status becomes FINISHED only after the
     * callback returns.
     */
    final void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    protected abstract Result doInBackground(Params... params);

    static class InternalHandler extends Handler {

        InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"unchecked", "RawUseOfParameterizedType"})
        @Override
        public void handleMessage(Message msg) {
            // postResult and publishProgress are the only senders, and both attach an
            // AsyncTaskResult.
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
                case 1:
                    // There is only one result
                    result.task.finish(result.data[0]);
                    break;
                // What 2 carries the whole Progress array, which is passed on as varargs.
                case 2:
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }

    public enum Status {

        PENDING,

        RUNNING,

        FINISHED,
    }
}
