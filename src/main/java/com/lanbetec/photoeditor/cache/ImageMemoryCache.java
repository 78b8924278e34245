/*
 * Two-tier bitmap cache. A byte-bounded LruCache holds strong references, and on eviction it hands
 * bitmaps to a bounded, access-ordered map of SoftReferences. get checks the strong tier first,
 * then promotes a still-live soft entry back into it and drops it from the soft map. Each tier is
 * guarded by a lock on the tier object.
 */
package com.lanbetec.photoeditor.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.logging.Logger2;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImageMemoryCache {

    public final BitmapLruCache memoryCache;
    public final int maxEntries;

    public final LinkedHashMap<String, SoftReference<Bitmap>> softCache;

    public ImageMemoryCache(int memClass, int maxEntries) {
        this.maxEntries = maxEntries;
        Logger2.debugTag("ImageMemoryCache", "edit image memClass=" + memClass + " MB");
        // Set up the cache.
        this.memoryCache = new BitmapLruCache(this, 1024 * 1024 * memClass);
        // The true flag orders the map by access, so when a put pushes the size past maxEntries
        // the least recently read soft entry is the one dropped.
        this.softCache = new LinkedHashMap<String, SoftReference<Bitmap>>(maxEntries, 0.75f, true) {
            private static final long serialVersionUID = 8132105774857661774L;

            @Override
            public boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
                return size() > maxEntries;
            }
        };
    }

    public final void put(String key, Bitmap bitmap) {

        // A null key or bitmap is silently ignored rather than stored.
        if (bitmap == null || key == null) {
            return;
        }

        synchronized (memoryCache) {
            memoryCache.put(key, bitmap);
        }
    }

    public final Bitmap get(String key) {

        // Covers both a null key and an empty string.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        Bitmap drawable;
        synchronized (memoryCache) {
            drawable = (Bitmap) memoryCache.get(key);
            if (drawable != null) {
                // The remove reports evicted as false to entryRemoved, so the bitmap does not slip
                // into the soft tier while it is re-inserted.
                memoryCache.remove(key);
                memoryCache.put(key, drawable);
                return drawable;
            }
        }

        // memoryCache is locked first, as put and eviction do (entryRemoved takes softCache under
        // it); the promotion below locks memoryCache again inside LruCache.put.
        synchronized (memoryCache) {
        synchronized (softCache) {
            SoftReference<Bitmap> softReference = softCache.get(key);
            if (softReference != null) {
                drawable = softReference.get();
                if (drawable != null) {
                    // put back into cache
                    memoryCache.put(key, drawable);
                    softCache.remove(key);
                    return drawable;
                } else {
                    // A reference already cleared by the collector is removed, so dead keys do not
                    // use up the soft tier's maxEntries slots.
                    softCache.remove(key);
                }
            }
        }
        }
        return null;
    }
}
