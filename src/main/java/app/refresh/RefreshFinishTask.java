/*
 * Header-side counterpart of LoadMoreTask: finishes a refresh in two runs posted on v0. The first
 * run either clears a stale y0, cancels a header drag animation, or enters RefreshFinish and
 * reposts itself after delay. The second run gets the finish delay from r0. It replays synthetic
 * touch events when n or c0 is set, then animates or snaps the spinner back to 0.
 */
package app.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import scroll.ScrollTranslator;

public final class RefreshFinishTask implements Runnable {
    public final int delay;
    /**
     * Compared by identity with Boolean.TRUE and Boolean.FALSE, so null triggers neither v(true)
     * nor v(false).
     */
    public final Boolean success;
    public final boolean flag;
    public final SmartRefreshLayout layout;
    public int step;

    public RefreshFinishTask(SmartRefreshLayout layout, int delay, Boolean success, boolean flag) {
        this.layout = layout;
        this.delay = delay;
        this.success = success;
        this.flag = flag;
        this.step = 0;
    }

    @Override
    public final void run() {
        int currentStep = this.step;
        Boolean success = this.success;
        SmartRefreshLayout layout = this.layout;
        // The first run finishes the refresh state; the delayed second run moves the spinner back.
        if (currentStep == 0) {
            RefreshState refreshState = layout.x0;
            RefreshState noneState = RefreshState.None;
            // The layout is already idle but y0 still says Refreshing, so only y0 is cleared.
            if (refreshState == noneState && layout.y0 == RefreshState.Refreshing) {
                layout.y0 = noneState;
            } else {
                ValueAnimator valueAnimator = layout.J0;
                // Applies only while a header state is dragging or RefreshReleased and an animator
                // is running. The zero duration lets end listeners treat the cancel as deliberate.
                if (valueAnimator != null && refreshState.isHeader && (refreshState.isDragging || refreshState == RefreshState.RefreshReleased)) {
                    valueAnimator.setDuration(0);
                    layout.J0.cancel();
                    layout.J0 = null;
                    if (layout.w0.a(0) == null) {
                        layout.t(noneState);
                    } else {
                        layout.t(RefreshState.PullDownCanceled);
                    }
                } else if (refreshState == RefreshState.Refreshing) {
                    this.step = currentStep + 1;
                    layout.v0.postDelayed(this, this.delay);
                    layout.t(RefreshState.RefreshFinish);
                    // A failed refresh calls v(false) right after entering RefreshFinish.
                    if (success == Boolean.FALSE) {
                        layout.v(false);
                    }
                }
            }
            // Unlike LoadMoreTask, this runs on every first-run path, including after reposting.
            if (success == Boolean.TRUE) {
                layout.v(true);
                return;
            }
            return;
        }
        Kb.a_2 refreshComponent = layout.r0;
        // With no r0 the delay is 0, so the spinner resets at once.
        int finishDelay = refreshComponent != null ? refreshComponent.c(layout, this.flag) : 0;
        if (finishDelay < Integer.MAX_VALUE) {
            if (layout.n || layout.c0) {
                long currentTimeMillis = System.currentTimeMillis();
                if (layout.n) {
                    float f = layout.k;
                    layout.i = f;
                    layout.d = 0;
                    layout.n = false;
                    // The synthetic down event is placed at k + b - 2a, and the move event at k +
                    // b.
                    SmartRefreshLayout.a(layout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 0, layout.j, (f + layout.b) - (layout.a * 2), 0));
                    SmartRefreshLayout.b(layout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 2, layout.j, layout.k + layout.b, 0));
                }
                if (layout.c0) {
                    layout.b0 = 0;
                    SmartRefreshLayout.c(layout, MotionEvent.obtain(currentTimeMillis, currentTimeMillis, 1, layout.j, layout.k, 0));
                    layout.c0 = false;
                    layout.d = 0;
                }
            }
            int spinner = layout.b;
            // A positive spinner animates back to 0 over finishDelay. The listener from t0.e(b) is
            // attached only when O is set and both it and the animator are non-null.
            if (spinner > 0) {
                ValueAnimator animator = layout.g(0, finishDelay, layout.z, layout.f);
                ScrollTranslator updateListener = layout.O ? layout.t0.e(layout.b) : null;
                if (animator != null && updateListener != null) {
                    animator.addUpdateListener(updateListener);
                }
                return;
            }
            // A negative spinner animates without a listener. A zero spinner is snapped to 0 and
            // set to None through w0 without animation.
            if (spinner < 0) {
                layout.g(0, finishDelay, layout.z, layout.f);
            } else {
                layout.w0.b(0, false);
                layout.w0.c(RefreshState.None);
            }
        }
    }
}
