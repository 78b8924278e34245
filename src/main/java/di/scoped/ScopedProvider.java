package di.scoped;

import Ze.Provider;

/**
 * The memoized factory based on "Double-Checked Locking" algorithm.<br/>
 * Caches a value returned by a {@link ScopedProviderFactory} and returns this value on all
 * subsequent invocations of {@link #get}.
 */
public final class ScopedProvider<T> implements Provider<T> {
    /**
     * This sentinel differs from every real value, including null.
     */
    public static final Object UNINITIALIZED = new Object();

    public static <P extends ScopedProviderFactory<T>, T> Provider<T> of(P delegate) {
        if (((Object) delegate) instanceof ScopedProvider) {
            return delegate;
        }

        ScopedProvider noPreScope = new ScopedProvider();
        // Starting at the sentinel instead of null lets a null result be cached like any other
        // value.
        noPreScope.instance = UNINITIALIZED;
        noPreScope.delegate = delegate;
        return noPreScope;
    }

    public volatile ScopedProviderFactory delegate;
    /**
     * Both fields are volatile so the unlocked read in get sees a fully published value.
     */
    public volatile Object instance;

    @Override
    public T get() {
        // Fast path: once initialized, the value is returned without taking the lock.
        T result = (T) instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have stored the value in the
                // meantime.
                result = (T) instance;
                if (result == UNINITIALIZED) {
                    // The factory runs while the lock is held. A reentrant call from the same
                    // thread is still allowed because Java monitors are reentrant.
                    result = (T) delegate.get();
                    Object currentInstance = instance;
                    // since instance is set to UNINITIALIZED before the memoized factory is called
                    // there are only two possibilities for currentInstance at this point:
                    //   1. currentInstance == UNINITIALIZED and this is the only invocation of #get.
                    //   2. currentInstance is the result of a reentrant invocation of #get.
                    // case 1 is expected, case 2 indicates a circular dependency between a factory
                    // method and an injected constructor.
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning"
                                    + " different results: "
                                    + currentInstance
                                    + " & "
                                    + result
                                    + ". This is likely due to a circular dependency.");
                    }
                    // The value is stored before the delegate is cleared. After this, get never
                    // touches the delegate again.
                    instance = result;
                    // Null out the reference to the delegate factory, so the GC
                    // is free to collect it along with anything it references.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
