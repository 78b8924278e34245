/*
 * Delivers a finished task's outcome. A non-null value goes to each success listener; otherwise
 * the stored throwable goes to each error listener.
 */
package app.tasks;

import app.async3.Result2;
import app.async3.ResultListener;
import app.async3.ResultTask;

import java.util.ArrayList;

/**
 * Posted to the main thread by {@link ResultTask#setResult} (kind 3): hands the value to the success
 * listeners, or the error to the error listeners.
 */
public final class PinCompleteRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public PinCompleteRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind != 3) {
            throw new IllegalStateException("no PinCompleteRunnable of kind " + kind);
        }
        ResultTask<Object> task = (ResultTask<Object>) target;
        Result2<Object> result = task.result;
        // A task with no result yet has nothing to deliver, so no listener is called.
        if (result == null) {
            return;
        }
        synchronized (task) {
            if (result.value != null) {
                // The listeners are copied before the loop, so a callback that adds or removes
                // listeners does not disturb the iteration. The task's lock is held throughout.
                for (Object listener : new ArrayList<Object>(task.successListeners)) {
                    ((ResultListener<Object>) listener).onResult(result.value);
                }
            } else {
                for (Object listener : new ArrayList<Object>(task.errorListeners)) {
                    ((ResultListener<Throwable>) listener).onResult(result.throwable);
                }
            }
        }
    }
}
