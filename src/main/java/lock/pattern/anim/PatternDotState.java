/*
 * Mutable per-dot drawing state written by animation listeners: position, fraction and the running
 * animator.
 */
package lock.pattern.anim;

import android.animation.ValueAnimator;

public final class PatternDotState {
    public float x = Float.MIN_VALUE;
    public float y = Float.MIN_VALUE;
    public ValueAnimator animator;
    public float fraction;
}
