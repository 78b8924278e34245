/*
 * Released flag for pooled objects; throwIfReleased throws IllegalStateException once the flag is
 * set.
 */
package app.pool;

public abstract class Releasable {
    public static final class ReleasableState extends Releasable {
        public volatile boolean released;

        public final void throwIfReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
