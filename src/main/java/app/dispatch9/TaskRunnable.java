package app.dispatch9;

import android.os.Bundle;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.CameraController;

import com.adjust.sdk.ActivityHandler;
import com.applovin.impl.t2_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.inmobi.media.Hi;
import com.inmobi.media.Ki;
import com.inmobi.media.ni;
import com.inmobi.media.oi;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object argument;
public final boolean flag;
public final int mode;

    public TaskRunnable(Object target, Object argument, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }

    public TaskRunnable(Object target, boolean flag, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
        this.argument = argument;
    }

    public TaskRunnable(boolean z, MaxNativeAdListener maxNativeAdListener, MaxAd maxAd) {
        this.mode = 3;
        this.flag = z;
        this.target = maxNativeAdListener;
        this.argument = maxAd;
    }

    @Override
    public final void run() {
        final int i = this.mode;
        final boolean flag = this.flag;
        final Object arg = this.argument;
        switch (i) {
            case 0:
                ni.a((oi) this.target, (Hi) arg, flag);
                return;
            case 1:
                final androidx.media3.effect.q_2 taskExecutor = (androidx.media3.effect.q_2) this.target;
                final androidx.media3.effect.q_2.b_2 task = (androidx.media3.effect.q_2.b_2) arg;
                taskExecutor.getClass();
                try {
                    synchronized (taskExecutor.e) {
                        if (taskExecutor.g && !flag) {
                            break;
                        }
                    }
                    // Drain the queued tasks before running the wrapped one.
                    while (true) {
                        androidx.media3.effect.q_2.b_2 frameTask;
                        synchronized (taskExecutor.e) {
                            frameTask = (androidx.media3.effect.q_2.b_2) taskExecutor.f.poll();
                        }
                        if (frameTask == null) {
                            break;
                        }
                        frameTask.run();
                    }
                    task.run();
                    return;
                } catch (Exception e) {
                    taskExecutor.b(e);
                    return;
                }
            case 2:
                ActivityHandler.s((ActivityHandler) this.target, flag, (String) arg);
                return;
            case 3:
                t2_2.l(flag, (MaxNativeAdListener) this.target, (MaxAd) arg);
                return;
            case 4:
                ((Ki) this.target).onVerticalScrollEvent(flag, (Bundle) arg);
                return;
            default:
                ((CameraController) this.target).completeRequest((CallbackToFutureAdapter.Completer) arg, flag);
                return;
        }
    }
}
