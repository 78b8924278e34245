/*
 * Second stage of LoadMoreTask. It picks the animation that returns the spinner, and may first
 * apply a ScrollTranslator once. It then attaches a LoadFinishListener to that animator, or calls
 * the listener at once with null when nothing is animated, so the finishing work always runs.
 */
package app.refresh;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import scroll.ScrollTranslator;

public final class ResetAnimTask implements Runnable {
    public final LoadMoreTask owner;
    public final int offset;
    public final boolean flag;

    public ResetAnimTask(LoadMoreTask owner, int offset, boolean flag) {
        this.owner = owner;
        this.offset = offset;
        this.flag = flag;
    }

    @Override
    public final void run() {
        SmartRefreshLayout layout = this.owner.layout;
        ScrollTranslator scrollTranslator = null;
        // The translator is fetched only when N is set and the offset is negative. It is applied
        // once with a 0-to-0 animator. A non-null translator routes the reset into the snap branch
        // below.
        if (layout.N && this.offset < 0) {
            ScrollTranslator updateListener = layout.t0.e(layout.b);
            if (updateListener != null) {
                updateListener.onAnimationUpdate(ValueAnimator.ofInt(0, 0));
                scrollTranslator = updateListener;
            } else {
                scrollTranslator = updateListener;
            }
        }
        LoadFinishListener loadFinishListener = new LoadFinishListener(this.owner, this.flag);
        int spinner = layout.b;
        SmartRefreshLayout.g_2 controller = layout.w0;
        Animator animator = null;
        // A positive spinner always animates back to 0.
        if (spinner > 0) {
            animator = controller.a(0);
        } else if (scrollTranslator == null && spinner != 0) {
            boolean flag = this.flag;
            if (!flag || !layout.H) {
                animator = controller.a(0);
            } else {
                // Keep the footer visible when the spinner went past its height
                int holdOffset = -layout.i0;
                if (spinner < holdOffset) {
                    // Example: i0 120 and spinner -200 is below -120, so the spinner animates to
                    // -120. With spinner -50 no animation runs and the state goes straight to
                    // None.
                    animator = controller.a(holdOffset);
                } else {
                    layout.t(RefreshState.None);
                }
            }
        } else {
            // Reached with a zero spinner or a translator in use. Any running animation is
            // cancelled with zero duration, and the spinner is snapped to 0 in state None.
            ValueAnimator valueAnimator = layout.J0;
            if (valueAnimator != null) {
                valueAnimator.setDuration(0);
                layout.J0.cancel();
                layout.J0 = null;
            }
            controller.b(0, false);
            controller.c(RefreshState.None);
        }
        // Exactly one path triggers the listener: the animator's end, or a direct call with null.
        if (animator != null) {
            animator.addListener(loadFinishListener);
        } else {
            loadFinishListener.onAnimationEnd(null);
        }
    }
}
