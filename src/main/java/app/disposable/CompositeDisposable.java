package app.disposable;

import app.ads.policy.AppPolicyHelper;



import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Disposable container that can hold onto multiple other Disposables.
 * Adding and removing Disposables is thread-safe.
 */
public final class CompositeDisposable implements Disposable {
  /**
   * The set containing the Disposables.
   */
  public OpenHashSet<Disposable> disposables;

  /**
   * Indicates this object is disposed and no new Disposables can be added.
   */
  public volatile boolean disposed;

  /**
   * Disposes every item even when some throw; a single error is rethrown alone, and several are
   * wrapped in one CompositeException.
   */
  public static void disposeAll(final OpenHashSet<Disposable> set) {
    if (set == null) {
      return;
    }

    List<Throwable> exceptions = null;

    final Object[] keys = set.keys();

    for (final Object item : keys) {
      // Empty table slots are null and fail this test.
      if (item instanceof Disposable) {
        try {
          ((Disposable) item).dispose();
        } catch (final Throwable ex) {
          Exceptions.throwIfFatal(ex);

          if (exceptions == null) {
            exceptions = new ArrayList<>();
          }

          exceptions.add(ex);
        }
      }
    }

    if (exceptions != null) {
      if (exceptions.size() == 1) {
        throw ExceptionHelper.wrapOrThrow(exceptions.get(0));
      }

      throw new CompositeException(exceptions);
    }
  }

  public final boolean delete(final Disposable disposable) {
    // Only an item that was actually held gets disposed; otherwise it is left untouched.
    if (remove(disposable)) {
      disposable.dispose();

      return true;
    }

    return false;
  }

  public final boolean add(final Disposable disposable) {
    AppPolicyHelper.requireNonNullRaw(disposable, "d is null");

    // Only add while not disposed; otherwise the incoming item is disposed.
    if (!disposed) {
      synchronized (this) {
        // Checked again under the lock because dispose may have run since the volatile read.
        if (!disposed) {
          OpenHashSet<Disposable> set = disposables;

          // Are there no disposables yet?
          if (set == null) {
            // Table size: 15 rounded up to the next power of two, with a 0.75 load factor.
            set = new OpenHashSet<>(16, 0.75F);

            disposables = set;
          }

          set.add(disposable);

          return true;
        }
      }
    }

    // Reached once disposed, so a late item never stays live; the caller gets false.
    disposable.dispose();

    return false;
  }

  public final boolean remove(final Disposable disposable) {
    AppPolicyHelper.requireNonNullRaw(disposable, "Disposable item is null");

    if (disposed) return false;

    synchronized (this) {
      // Rechecked under the lock for the same reason as in add.
      if (disposed) return false;

      final var set = disposables;

      if (set == null) return false;

      return set.remove(disposable);
    }
  }


  /**
   * Removes and disposes all Disposables without disposing this CompositeDisposable.
   */
  public final void clear() {
    // Quick check before locking.
    if (disposed) return;

    OpenHashSet<Disposable> disposables = null;

    // After synchronization, this CompositeDisposable should remain alive.
    synchronized (this) {
      if (disposed) return;

      // Clear the set.
      disposables = this.disposables;
      // Items are disposed after the lock is released, so their dispose calls run without holding
      // this object's lock.
      this.disposables = null;
    }

    // Dispose all, rethrowing any errors.
    disposeAll(disposables);
  }

  @Override
  public final void dispose() {
    // Quick check before locking.
    if (disposed) return;

    OpenHashSet<Disposable> disposables = null;

    synchronized (this) {
      // Peek if the CompositeDisposable is disposed and if so, do nothing.
      if (disposed) return;

      // Mark as disposed.
      disposed = true;

      // Clear the set while extracting.
      disposables = this.disposables;
      this.disposables = null;
    }

    // Dispose all, rethrowing any errors.
    disposeAll(disposables);
  }

  public final int size() {
    // Quick check before locking.
    if (disposed) {
      return 0;
    }

    synchronized (this) {
      if (disposed) {
        return 0;
      }

      // Size is 0 when no set has been allocated.
      var allocation = 0;
      final var disposables = this.disposables;

      // If the set was allocated before?
      if (disposables != null) {
        allocation = disposables.size();
      }

      return allocation;
    }
  }

  @Override
  public final boolean isDisposed() {
    return this.disposed;
  }
}
