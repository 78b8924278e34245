/*
 * Lazily creates one shared holder through double-checked locking on the volatile INSTANCE and
 * keeps lists under string keys. get returns null for an unknown key and put replaces any earlier
 * list. The map itself is a plain, unsynchronized HashMap.
 */
package com.ga.editor.basecommon.baseUtil;

import java.util.HashMap;
import java.util.List;

public class DataCacheHolder<T extends List<?>> {
    public static volatile DataCacheHolder INSTANCE;

    public final HashMap cache = new HashMap();

    public static DataCacheHolder getInstance() {
        if (INSTANCE == null) {
            synchronized (DataCacheHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataCacheHolder();
                }
            }
        }
        return INSTANCE;
    }

    public final T get(String key) {
        return (T) cache.get(key);
    }

    public final void put(String key, T t) {
        cache.put(key, t);
    }
}
