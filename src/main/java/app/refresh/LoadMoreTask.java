/*
 * Finishes a load-more in two runs on the layout's handler v0. The first run settles the state. If
 * the layout is still Loading, it sets step to 1, reposts itself after delay and enters
 * LoadFinish. The second run asks s0.c for the finish delay. It replays synthetic touch events if
 * needed, then posts a ResetAnimTask that moves the spinner back and ends through
 * LoadFinishListener.
 */
package app.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public final class LoadMoreTask implements Runnable {
    public final int delay;
    public final boolean flag;
    public final SmartRefreshLayout layout;
    /**
     * Starts at 0 and becomes 1 only when the first run reposts itself, so any later run takes the
     * second branch.
     */
    public int step;

    public LoadMoreTask(SmartRefreshLayout layout, int delay, boolean flag) {
        this.layout = layout;
        this.delay = delay;
        this.flag = flag;
        this.step = 0;
    }

    @Override
    public final void run() {
        int currentStep = this.step;
        SmartRefreshLayout layout = this.layout;
        boolean flag = this.flag;
        // The first run finishes the loading state; the delayed second run moves the spinner back.
        if (currentStep == 0) {
            RefreshState refreshState = layout.x0;
            RefreshState noneState = RefreshState.None;
            // The layout is already idle but y0 still says Loading, so only y0 is cleared and
            // nothing is animated.
            if (refreshState == noneState && layout.y0 == RefreshState.Loading) {
                layout.y0 = noneState;
            } else {
                ValueAnimator valueAnimator = layout.J0;
                // The running animator is cancelled only for a footer state that is dragging or
                // LoadReleased. Otherwise the delayed second step is scheduled, but only when the
                // layout is Loading and both s0 and t0 are set.
                if (valueAnimator == null || !(refreshState.isDragging || refreshState == RefreshState.LoadReleased) || !refreshState.isFooter) {
                    if (refreshState == RefreshState.Loading && layout.s0 != null && layout.t0 != null) {
                        this.step = currentStep + 1;
                        layout.v0.postDelayed(this, this.delay);
                        layout.t(RefreshState.LoadFinish);
                        return;
                    }
                } else {
                    // Setting a zero duration before cancelling lets end listeners that check for
                    // it, such as LoadFinishListener, skip their finishing work.
                    valueAnimator.setDuration(0);
                    layout.J0.cancel();
                    layout.J0 = null;
                    // The state becomes None when w0.a(0) returns no animator, and PullUpCanceled
                    // when it returns one.
                    if (layout.w0.a(0) == null) {
                        layout.t(noneState);
                    } else {
                        layout.t(RefreshState.PullUpCanceled);
                    }
                }
            }
            // The flag is applied on every first-run path except the one that reposted, which
            // returned above.
            if (flag) {
                layout.v(true);
                return;
            }
            return;
        }
        int finishDelay = layout.s0.c(layout, true);
        // A delay of Integer.MAX_VALUE skips the spinner reset entirely.
        if (finishDelay < Integer.MAX_VALUE) {
            int spinner = layout.b;
            boolean holdFooter = flag && layout.H && spinner < 0 && layout.t0.a();
            // Example: spinner -300, i0 120, holdFooter true gives offset = -300 - max(-300, -120)
            // = -180. With spinner -80 the offset is -80 - (-80) = 0. Without holdFooter, the
            // offset is the whole spinner.
            int offset = spinner - (holdFooter ? Math.max(spinner, -layout.i0) : 0);
            // When n or c0 is set, synthetic MotionEvents with actions 0 (down), 2 (move) and 1
            // (up) are dispatched, shifted by offset when G is set.
            if (layout.n || layout.c0) {
                long currentTimeMillis = System.currentTimeMillis();
                if (layout.n) {
                    float f = layout.k;
                    layout.i = f;
                    layout.d = layout.b - offset;
                    layout.n = false;
                    SmartRefreshLayout.d(layout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 0, layout.j, ((layout.G ? offset : 0) + f) + (layout.a * 2), 0));
                    SmartRefreshLayout.e(layout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 2, layout.j, layout.k + (layout.G ? offset : 0), 0));
                }
                if (layout.c0) {
                    layout.b0 = 0;
                    SmartRefreshLayout.f(layout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 1, layout.j, layout.k, 0));
                    layout.c0 = false;
                    layout.d = 0;
                }
            }
            // The reset waits finishDelay only while the spinner is negative. Otherwise it runs at
            // once.
            layout.v0.postDelayed(new ResetAnimTask(this, offset, flag), layout.b < 0 ? finishDelay : 0);
        }
    }
}
