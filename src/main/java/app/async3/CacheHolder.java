/*
 * Holds a shared HashMap cache, a dirty flag that starts false, and an ArraySet pool created with
 * zero initial capacity.
 */
package app.async3;

import androidx.collection.ArraySet;

import java.util.HashMap;

public final class CacheHolder {
    public final HashMap cache = new HashMap();
    public boolean dirty = false;
    public final ArraySet pool = new ArraySet<>(0);

    public interface Callback2 {
        void onComplete();
    }
}
