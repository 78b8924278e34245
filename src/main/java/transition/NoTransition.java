/*
 * Transition that does nothing: transition returns false without touching the target. The nested
 * factory returns the one shared NO_TRANSITION instance for every data source.
 */
package transition;

import viewtarget.Target2;

import com.bumptech.glide.load.DataSource;

public final class NoTransition<R> implements ViewTransition<R> {
    public static final NoTransition<?> NO_TRANSITION = new NoTransition<>();

    @SuppressWarnings("rawtypes")
    public static final NoTransition.NoTransitionFactory FACTORY = new NoTransition.NoTransitionFactory<>();

    @Override
    public boolean transition(Object currentResource, Target2 target) {
        return false;
    }

    public static final class NoTransitionFactory<R> implements TransitionFactory<R> {

        @Override
        public ViewTransition getTransition(DataSource dataSource) {
            return NO_TRANSITION;
        }
    }
}
