/*
 * Animator listener that moves a pattern dot between two points, writing the position into its
 * PatternDotState and redrawing the PatternLockView on each frame.
 */
package lock.pattern.anim;

import android.animation.ValueAnimator;

import com.talvelor.gesture.view.patternlock.PatternLockView;

public final class DotAnimationUpdater implements ValueAnimator.AnimatorUpdateListener  {
    public final PatternLockView view;
    public final PatternDotState state;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = (Float) valueAnimator.getAnimatedValue();

        // Linear interpolation: startX 10, endX 30 and fraction 0.25 give 10*0.75+30*0.25 = 15;
        // fractions outside 0..1 move the dot past the end points.
        float x = startX * (1.0F - fraction) + endX * fraction;
        state.x = x;

        float y = startY * (1.0F - fraction) + endY * fraction;
        state.y = y;

        view.invalidate();
    }

    public DotAnimationUpdater(PatternLockView view, PatternDotState state, float startX, float endX, float startY, float endY) {
        this.view = view;
        this.state = state;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }
}
