/*
 * Produces a blurred copy of a bitmap by drawing it into a smaller ARGB_8888 overlay and blurring
 * that overlay. The blur uses the native process when its library loaded and the Java one
 * otherwise, and the result is scaled back to the input's size. blur first maps the caller's
 * radius to a smaller one. After an out-of-memory error it retries once at half the scale.
 * blurScaled does the scaling and falls back from native to Java when the native blur throws.
 */
package com.jalralin.stackblur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import blur.DownloadEvents;

public final class StackBlur {

    /**
     * Shared by all calls; each out-of-memory retry in blur halves it for good, so later calls
     * start at the smaller scale.
     */
    public static float downScale = 0.5f;

    public static Bitmap blur(int radius, Bitmap bitmap) {
        if (radius != 0) {
            // Maps radius r to (r - 1) / 4 + 1, so 10 becomes 9 / 4 + 1 = 3 and 1 stays 1; 0 is
            // kept, and blurScaled then returns an unblurred copy.
            radius--;
            radius = radius / 4 + 1;
        }
        if (bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            try {
                return blurScaled(bitmap, downScale, radius);
            } catch (OutOfMemoryError e) {
                // retried below at half the scale
            }
            downScale = downScale / 2f;
            try {
                return blurScaled(bitmap, downScale, radius);
            } catch (OutOfMemoryError e2) {
                // gives up with null
            }
        }
        return null;
    }

    public static Bitmap blurScaled(Bitmap bitmap, float scale, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float destX = (float) Math.round((float) width * scale);
        float destY = (float) Math.round((float) height * scale);

        // The overlay is half of the rounded scaled size: width 1000 at scale 0.5 rounds to 500
        // and gives 250. A size that comes out as 0 makes createBitmap throw, which is caught
        // below and yields null.
        int scaledWidth = (int) destX / 2;
        int scaledHeight = (int) destY / 2;

        Bitmap overlay = null;
        try {
            overlay = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (overlay == null) {
            return null;
        }

        if (radius == 0) {
            try {
                // With radius 0 nothing is blurred; when memory runs out the copy falls back to
                // RGB_565, then to a half-size scaled bitmap.
                return bitmap.copy(Bitmap.Config.ARGB_8888, false);
            } catch (OutOfMemoryError copyError) {
                copyError.printStackTrace();
                try {
                    return bitmap.copy(Bitmap.Config.RGB_565, false);
                } catch (OutOfMemoryError fallbackError) {
                    fallbackError.printStackTrace();
                    return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                }
            }
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            Canvas canvas = new Canvas(overlay);
            RectF dest = new RectF(0.0F, 0.0F, (float) overlay.getWidth(), (float) overlay.getHeight());
            canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), dest, paint);

            DownloadEvents blurTask = new DownloadEvents();
            if (NativeBlurProcess.nativeAvailable) {
                blurTask.process = new NativeBlurProcess();
            } else {
                blurTask.process = new JavaBlurProcess();
            }
            Bitmap blurred = null;
            try {
                try {
                    // The blurred overlay is small, so the final createScaledBitmap stretches it
                    // back to the original width and height with filtering.
                    blurTask.result = blurTask.process.blur(overlay, radius);
                } catch (Exception e) {
                    e.printStackTrace();
                    // the Java implementation takes over when the native one fails
                    if (blurTask.process instanceof NativeBlurProcess) {
                        JavaBlurProcess javaProcess = new JavaBlurProcess();
                        blurTask.process = javaProcess;
                        blurTask.result = javaProcess.blur(overlay, radius);
                    }
                }
                blurred = blurTask.result;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (blurred == null) {
                return null;
            }
            return Bitmap.createScaledBitmap(blurred, bitmap.getWidth(), bitmap.getHeight(), true);
        }
    }
}
