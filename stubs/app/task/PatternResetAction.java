// Stand-in for a Google Mobile Ads signal-generation task (an ad-SDK lambda that the app's merged
// task app.resource.DispatchRunnable (10) names under this class): ads never fill here, so no
// signals are gathered and the task does nothing.
package app.task;

import com.google.android.gms.ads.nonagon.signalgeneration.zzj;

public final class PatternResetAction implements Runnable {
    public final zzj target;
    /** The caller's tag. */
    public final int kind;

    public PatternResetAction(zzj target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
