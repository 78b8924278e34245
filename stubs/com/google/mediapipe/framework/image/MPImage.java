// Stand-in for MediaPipe's MPImage (MediaPipe Tasks is not served here): holds a bitmap.
package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

public class MPImage {
    private final Bitmap bitmap;

    MPImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public void close() {
    }
}
