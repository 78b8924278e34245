/*
 * LruCache that measures bitmaps in bytes. Entries evicted for space move into the owning
 * ImageMemoryCache's soft-reference map, where they can be recovered until the garbage collector
 * clears them.
 */
package com.lanbetec.photoeditor.cache;

import android.util.LruCache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public final class BitmapLruCache extends LruCache {

    public BitmapLruCache(ImageMemoryCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    private final ImageMemoryCache owner;

    @Override
    public final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // Weight is the bitmap's byte count, matching the byte budget passed as maxSize; for
        // example, a 100x100 ARGB_8888 bitmap weighs 40000.
        return bitmap != null ? bitmap.getByteCount() : 0;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        Bitmap oldBitmap = (Bitmap) oldValue;
        // Only evictions are kept: an explicit remove or a replacement (evicted false) drops the
        // bitmap, and a maxEntries of zero or less disables the soft tier.
        if (evicted && oldBitmap != null) {
            ImageMemoryCache cache = this.owner;
            if (cache.maxEntries > 0) {
                synchronized (cache.softCache) {
                    cache.softCache.put((String) key, new SoftReference<>(oldBitmap));
                }
            }
        }
    }
}
