/*
 * Sizes an LruCache at one eighth of the maximum heap in bytes and weighs each Bitmap by
 * getByteCount. A 256 MB heap gives a 32 MB limit. The int cast assumes that eighth fits in an
 * int.
 */
package com.ga.editor.basecommon.baseUtil;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MemoryCache {

    public MemoryCache() {
        // 使用可用内存的1/8
        final long maxMemory = Runtime.getRuntime().maxMemory();
        final int cacheSize = (int) (maxMemory / 8);

        new LruCache<String, Bitmap>(cacheSize) {
            // 重写sizeOf方法，计算每个Bitmap的大小
            @Override
            public final int sizeOf(String key, Bitmap bitmap) {
                // 返回Bitmap占用的字节数

                return bitmap.getByteCount();
            }
        };
    }
}
