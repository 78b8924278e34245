/*
 * Wraps a bitmap with its rotation and the width and height captured at construction; this
 * constructor always sets sampleSize to -1.
 */
package app.bitmap;

import android.graphics.Bitmap;

public final class BitmapHolder {
    /**
     * Volatile, so a replacement written on one thread is seen by readers on other threads; width
     * and height stay those of the first bitmap.
     */
    public volatile Bitmap bitmap;
    public final int height;
    public final int rotation;
    public final int sampleSize;
    public final int width;

    public BitmapHolder(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.rotation = rotation;
        this.sampleSize = -1;
    }
}
