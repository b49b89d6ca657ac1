/*
 * A Callable that executeOnExecutor fills with the call's params and executor before submitting
 * it.
 */
package ks.cm.antivirus.common;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

abstract class AsyncWorkerBase<Params, Result> implements Callable<Result> {

    Params[] params;
    Executor executor;
}
