/*
 * Runs a callable that yields a Result2, either on a shared cached thread pool or at once on the
 * calling thread, and keeps the single result it produces. Success and error listeners are kept in
 * insertion-ordered sets that ignore duplicates. Once the result is set, a runnable is posted to a
 * main-looper handler. A listener added after the result exists is also called at once with the
 * value or the throwable.
 */
package app.async3;

import android.os.Handler;
import android.os.Looper;

import app.tasks.PinCompleteRunnable;

import java.util.LinkedHashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class ResultTask<T> {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public final LinkedHashSet errorListeners;
    public final Handler handler;
    public final LinkedHashSet successListeners;
    /**
     * Written once, by setResult. It is volatile so that listener registration on another thread
     * sees the stored result.
     */
    public volatile Result2<T> result = null;

    public ResultTask(Callable<Result2<T>> callable, boolean z) {
        this.successListeners = new LinkedHashSet(1);
        this.errorListeners = new LinkedHashSet(1);
        this.handler = new Handler(Looper.getMainLooper());
        // With z false the callable runs on EXECUTOR and TaskFuture.done delivers its outcome.
        // With z true it runs here, and any throwable becomes a failure result.
        if (!z) {
            EXECUTOR.execute(new TaskFuture(callable));
            return;
        }
        try {
            setResult(callable.call());
        } catch (Throwable th) {
            setResult(new Result2<>(th));
        }
    }

    public final synchronized void addErrorListener(ResultListener<Throwable> resultListener) {
        Result2<T> result = this.result;
        if (result != null) {
            Throwable th = result.throwable;
            if (th != null) {
                resultListener.onResult(th);
            }
        }
        this.errorListeners.add(resultListener);
    }

    public final synchronized void addSuccessListener(ResultListener<T> resultListener) {
        Result2<T> result = this.result;
        if (result != null) {
            T v = result.value;
            if (v != null) {
                resultListener.onResult(v);
            }
        }
        this.successListeners.add(resultListener);
    }

    /**
     * A second call throws IllegalStateException, so each task stores exactly one outcome.
     */
    public final void setResult(Result2<T> result) {
        if (this.result == null) {
            this.result = result;
            this.handler.post(new PinCompleteRunnable(this, 3));
        } else {
            throw new IllegalStateException("A task may only be set once.");
        }
    }

    public ResultTask() {
        throw null;
    }

    public final class TaskFuture extends FutureTask<Result2<T>> {
        public TaskFuture(Callable<Result2<T>> callable) {
            super(callable);
        }

        @Override // java.util.concurrent.FutureTask
        public final void done() {
            ResultTask<T> resultTask = ResultTask.this;
            // A cancelled future delivers nothing and leaves result null. Otherwise get() returns
            // the callable's Result2. A throw from the callable arrives as an ExecutionException,
            // and that wrapper becomes the stored throwable.
            if (isCancelled()) {
                return;
            }
            try {
                resultTask.setResult(get());
            } catch (InterruptedException | ExecutionException e) {
                resultTask.setResult(new Result2<>(e));
            }
        }
    }
}
