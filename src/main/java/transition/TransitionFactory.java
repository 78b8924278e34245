/*
 * Chooses a view transition according to where the data came from.
 */
package transition;

import com.bumptech.glide.load.DataSource;

public interface TransitionFactory<R> {
    ViewTransition getTransition(DataSource dataSource);
}
