/*
 * Ends the load-more finish sequence when the spinner's reset animation ends. It is also called
 * directly with null when no animation ran. It clears C0, calls v(true) when the flag is set, and
 * returns the layout from LoadFinish to None.
 */
package app.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public final class LoadFinishListener extends AnimatorListenerAdapter {
    public final LoadMoreTask task;
    public final boolean flag;

    public LoadFinishListener(LoadMoreTask task, boolean flag) {
        this.task = task;
        this.flag = flag;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A zero duration marks an animator that was cancelled on purpose
        if (animator == null || animator.getDuration() != 0) {
            SmartRefreshLayout layout = this.task.layout;
            layout.C0 = false;
            if (this.flag) {
                layout.v(true);
            }
            // Only the LoadFinish state is reset. A state entered in the meantime, such as a new
            // pull, is left alone.
            if (layout.x0 == RefreshState.LoadFinish) {
                layout.t(RefreshState.None);
            }
        }
    }
}
