package app.disposable;

import app.ads.policy.AppPolicyHelper;

import com.google.android.tools.e_2;

import container.DisposableContainer;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Disposable container that can hold onto multiple other Disposables.
 * Adding and removing Disposables is thread-safe.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {
  /**
   * The set containing the Disposables.
   */
  public b_2<Disposable> disposables;

  /**
   * Indicates this object is disposed and no new Disposables can be added.
   */
  public volatile boolean disposed;

  /**
   * Disposes every item even when some throw; a single error is rethrown alone, and several are
   * wrapped in one CompositeException.
   */
  public static void disposeAll(final b_2<Disposable> set) {
    if (set == null) {
      return;
    }

    List<Throwable> exceptions = null;

    final Object[] keys = set.d;

    for (final Object item : keys) {
      // Empty table slots are null and fail this test.
      if (item instanceof Disposable) {
        try {
          ((Disposable) item).dispose();
        } catch (final Throwable ex) {
          e_2.G(ex);

          if (exceptions == null) {
            exceptions = new ArrayList<>();
          }

          exceptions.add(ex);
        }
      }
    }

    if (exceptions != null) {
      if (exceptions.size() == 1) {
        throw ExceptionHelper.a(exceptions.get(0));
      }

      throw new CompositeException(exceptions);
    }
  }

  @Override
  public final boolean delete(final Disposable disposable) {
    // Only an item that was actually held gets disposed; otherwise it is left untouched.
    if (remove(disposable)) {
      disposable.dispose();

      return true;
    }

    return false;
  }

  @Override
  public final boolean add(final Disposable disposable) {
    AppPolicyHelper.requireNonNullRaw(disposable, "d is null");

    // Only add while not disposed; otherwise the incoming item is disposed.
    if (!disposed) {
      synchronized (this) {
        // Checked again under the lock because dispose may have run since the volatile read.
        if (!disposed) {
          b_2 set = disposables;

          // Are there no disposables yet?
          if (set == null) {
            set = new b_2<>();

            // Table size: 15 rounded up to the next power of two, with a 0.75 load factor.
            final int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
            set.a = capacity - 1;
            set.c = (int) (0.75F * capacity);
            set.d = new Object[capacity];

            disposables = set;
          }

          set.a(disposable);

          return true;
        }
      }
    }

    // Reached once disposed, so a late item never stays live; the caller gets false.
    disposable.dispose();

    return false;
  }

  @Override
  public final boolean remove(final Disposable disposable) {
    AppPolicyHelper.requireNonNullRaw(disposable, "Disposable item is null");

    if (disposed) return false;

    synchronized (this) {
      // Rechecked under the lock for the same reason as in add.
      if (disposed) return false;

      final var set = disposables;

      if (set == null) return false;

      final var keys = set.d;
      final var mask = set.a;
      // Spreads the hash and masks it to the table size; probing then ends at the first null slot.
      final int hash = disposable.hashCode() * -1640531527;
      int entryIndex = (hash ^ hash >>> 16) & mask;
      final var o = keys[entryIndex];

      if (o == null) return false;

      if (o.equals(disposable)) {
        set.b(keys, entryIndex, mask);

        return true;
      } else {
        // Linear probing until an empty slot or the item is found.
        while (true) {
          final var nextEntryIndex = entryIndex + 1 & mask;
          final var nextKey = keys[nextEntryIndex];

          if (nextKey == null) break;

          if (nextKey.equals(disposable)) {
            set.b(keys, nextEntryIndex, mask);

            return true;
          }

          entryIndex = nextEntryIndex;
        }
      }
    }

    return false;
  }

  /**
   * Removes and disposes all Disposables without disposing this CompositeDisposable.
   */
  public final void clear() {
    // Quick check before locking.
    if (disposed) return;

    b_2<Disposable> disposables = null;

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

    b_2<Disposable> disposables = null;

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
        allocation = disposables.b;
      }

      return allocation;
    }
  }

  @Override
  public final boolean isDisposed() {
    return this.disposed;
  }
}
