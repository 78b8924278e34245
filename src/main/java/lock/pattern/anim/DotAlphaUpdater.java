/*
 * Animator listener that stores each animated value in the shared PatternDotState fraction and
 * invalidates the PatternLockView so the next draw reads it.
 */
package lock.pattern.anim;

import android.animation.ValueAnimator;

import com.talvelor.gesture.view.patternlock.PatternLockView;

public final class DotAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final PatternLockView view;
    public final PatternDotState state;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast fails.
        state.fraction = (Float) valueAnimator.getAnimatedValue();
        view.invalidate();
    }

    public DotAlphaUpdater(PatternLockView view, PatternDotState state) {
        this.view = view;
        this.state = state;
    }
}
