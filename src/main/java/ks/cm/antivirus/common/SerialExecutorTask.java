/*
 * Runs one queued task, then asks its SerialExecutor for the next in a finally block, so a
 * throwing task does not stall the queue.
 */
package ks.cm.antivirus.common;

class SerialExecutorTask implements Runnable {

    final SerialExecutor serialExecutor;
    final Runnable runnable;

    SerialExecutorTask(SerialExecutor serialExecutor, Runnable runnable) {
        this.serialExecutor = serialExecutor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            serialExecutor.scheduleNext();
        }
    }
}
