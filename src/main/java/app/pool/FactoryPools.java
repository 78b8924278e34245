/*
 * Object pools that reuse instances from an ObjectPool and fall back to a Factory when nothing is
 * stored. Poolable instances carry a released flag, which acquire clears and release sets. A
 * Resetter prepares each instance before it goes back to the pool.
 */
package app.pool;

import android.util.Log;

import ads3.ObjectPool;

public final class FactoryPools {
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override // app.pool.FactoryPools.Resetter
        public final void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        Releasable.ReleasableState getReleaser();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    /**
     * Passes i to the ObjectPool and installs the no-op resetter, so released objects return
     * unchanged. Other resetters, such as ListResetter, need the FactoryPool constructor.
     */
    public static <T> FactoryPool<T> create(int i, Factory<T> factory) {
        ObjectPool objectPool = new ObjectPool(i);
        Resetter resetter = NO_OP_RESETTER;
        return new FactoryPool<>(objectPool, factory, resetter);
    }

    public static final class FactoryPool<T> {

        public final Factory<T> factory;

        public final Resetter<T> resetter;

        public final ObjectPool pool;

        public FactoryPool(ObjectPool pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        public final T acquire() {
            T t = (T) this.pool.acquire();
            // Null from the pool means it had nothing stored, so a fresh instance is created.
            if (t == null) {
                t = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    t.getClass().toString();
                }
            }
            if (t instanceof Poolable) {
                ((Poolable) t).getReleaser().released = false;
            }
            return t;
        }

        /**
         * Flags a Poolable as released before resetting it. The return value is whatever
         * ObjectPool.release reports.
         */
        public final boolean release(T t) {
            if (t instanceof Poolable) {
                ((Poolable) t).getReleaser().released = true;
            }
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }
}
