/*
 * Blurs a bitmap with a triangular kernel applied in two passes: every row, then every column of
 * the row-blurred pixels. The input is left untouched, and the result is a mutable ARGB_8888 copy.
 */
package com.jalralin.stackblur;

import android.graphics.Bitmap;

import blur.BlurProcess;

/** Stack blur in plain Java: a horizontal then a vertical pass over a copy of the bitmap. */
class JavaBlurProcess implements BlurProcess {

    @Override
    public final Bitmap blur(Bitmap original, float radius) {
        Bitmap bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        // The radius is truncated: 0.9 gives 0, and anything below 1 returns the unblurred copy.
        int r = (int) radius;
        if (r < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // One scratch buffer serves both passes, so it is as long as the longer side.
        int[] tmp = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            blurLine(pix, y * w, 1, w, r, tmp);
        }
        for (int x = 0; x < w; x++) {
            blurLine(pix, x, w, h, r, tmp);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Weighted running sums over one row or column: weights rise 1..r+1 and fall back to 1.
    private static void blurLine(int[] pix, int start, int step, int len, int r, int[] out) {
        // The divisor equals the weights' sum: for r = 2 they are 1+2+3+2+1 = 9 = 3², so each
        // channel stays within 0..255.
        int div = (r + 1) * (r + 1);
        for (int i = 0; i < len; i++) {
            long a = 0, red = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                // Positions past either end are clamped, so edge pixels are counted more than
                // once.
                int idx = Math.min(len - 1, Math.max(0, i + k));
                int c = pix[start + idx * step];
                int wgt = r + 1 - Math.abs(k);
                a += (long) ((c >>> 24) & 0xff) * wgt;
                red += (long) ((c >> 16) & 0xff) * wgt;
                g += (long) ((c >> 8) & 0xff) * wgt;
                b += (long) (c & 0xff) * wgt;
            }
            out[i] = (int) ((a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div));
        }
        // Results go back only after the whole line, so every average reads unblurred values.
        for (int i = 0; i < len; i++) {
            pix[start + i * step] = out[i];
        }
    }
}
