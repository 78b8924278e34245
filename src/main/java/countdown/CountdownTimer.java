/*
 * Counts ticks up to a fixed total and reports progress, success, finish or cancellation to a
 * weakly held listener on the main looper. tick() raises the count and either posts onTick and
 * runs the subclass hook, or finishes once the total is reached. finish() and cancel() set the
 * count to the total, post one last callback and call onStopped(). The finished flag turns every
 * call after the first finish or cancel into a no-op.
 */
package countdown;

import app.dispatch.CallbackAdapter;
import Zb.IrisAuthenticator;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public abstract class CountdownTimer {

    public interface TimerListener {
        void onTick();
        void onFinish(boolean completed);
        void onCancel();
        void onSuccess();
    }

    public final CallbackAdapter logger;
    public final Handler handler;
    /**
     * Weak, so the timer does not keep the listener alive, and each posted Runnable checks it
     * again because it may be cleared before the Runnable runs.
     */
    public WeakReference<TimerListener> listener;
    public int tickCount = 0;
    /**
     * With the default of 3, the first two ticks post onTick and the third calls finish(true).
     */
    public int totalCount = 3;
    public boolean finished = false;

    public CountdownTimer(CallbackAdapter callbackAdapter) {
        this.logger = callbackAdapter;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void logError(Throwable e) {
        if (logger != null) {
            e.toString();
        }
    }

    public final void finish(final boolean completed) {
        if (finished) return;

        // Success only when no tick has been counted yet
        final boolean succeeded = completed && tickCount == 0;
        tickCount = totalCount;

        if (listener != null && listener.get() != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null && listener.get() != null) {
                        if (succeeded) {
                            listener.get().onSuccess();
                        } else {
                            listener.get().onFinish(completed);
                        }
                    }
                }
            });
        }
        // The callback is only posted, so it runs on the main looper after this returns, while
        // onStopped runs at once on the calling thread.
        finished = true;
        onStopped();
    }

    public final void tick(int n) {
        if (finished) return;
        tickCount++;
        if (tickCount < totalCount) {
            if (listener != null && listener.get() != null) {
                int remaining = totalCount - tickCount;
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (listener != null && listener.get() != null) {
                            listener.get().onTick();
                        }
                    }
                });
            }
            // IrisAuthenticator instances skip the hook, but their listener still gets onTick.
            if (!(this instanceof IrisAuthenticator)) {
                onTickInternal();
            }
        } else {
            // The count has already reached the total here, so finish reports onFinish(true),
            // never onSuccess.
            finish(true);
        }
    }

    public final void cancel(int i) {
        if (finished) return;
        tickCount = totalCount;
        if (listener != null && listener.get() != null) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null && listener.get() != null) {
                        listener.get().onCancel();
                    }
                }
            });
        }
        finished = true;
        onStopped();
    }

    public abstract void onStopped();

    public abstract void onTickInternal();
}
