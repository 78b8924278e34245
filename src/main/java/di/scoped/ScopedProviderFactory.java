package di.scoped;

import Ze.Provider;

/**
 * A {@link Provider} whose results can be cached by {@link ScopedProvider}.
 */
public interface ScopedProviderFactory<T> extends Provider<T> {}
