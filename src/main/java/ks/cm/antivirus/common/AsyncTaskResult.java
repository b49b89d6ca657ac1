/*
 * Carries a task and its varargs payload inside a Message sent to CmsAsyncTask's main-thread
 * handler.
 */
package ks.cm.antivirus.common;

class AsyncTaskResult<Data> {

    final CmsAsyncTask task;
    final Data[] data;

    AsyncTaskResult(CmsAsyncTask task, Data... data) {
        this.task = task;
        this.data = data;
    }
}
