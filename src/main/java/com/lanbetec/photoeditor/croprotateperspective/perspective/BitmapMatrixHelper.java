/*
 * Builds an android.graphics.Matrix that tilts a bitmap with a Camera 3D rotation and then scales
 * and centers the result into a target rect. createPerspectiveMatrix projects the bitmap's four
 * corners through the camera matrix, with the corners centered on the origin. It then forces each
 * projected corner into its own quadrant. From EdgeOffsets it derives a rectangle with the
 * bitmap's aspect ratio, which it fits into rectF. The returned matrix applies the camera step
 * first and the fit second, and isBitmapValid is a separate guard for usable bitmaps.
 */
package com.lanbetec.photoeditor.croprotateperspective.perspective;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class BitmapMatrixHelper {

    /**
     * Returns the identity matrix when bitmap or rectF is null. rotationX and rotationY are
     * degrees, passed negated to Camera.rotate. fCurrentDegree only decides whether width and
     * height are swapped.
     */
    public static Matrix createPerspectiveMatrix(Bitmap bitmap, float rotationY, float rotationX, RectF rectF, float fCurrentDegree) {
        Matrix matrix1 = new Matrix();

        if (bitmap != null && rectF != null) {
            Camera localCamera = new Camera();

            localCamera.save();
            localCamera.setLocation(0.0f, 0.0f, -8.0f);
            localCamera.rotate(-rotationX, -rotationY, 0.0f);
            localCamera.getMatrix(matrix1);
            localCamera.restore();

            float[] arrayOfFloat1 = new float[8];
            RectF rectF2 = new RectF();
            Matrix matrix0 = new Matrix();
            float halfWidth;
            float halfHeight;
            // Any nonzero remainder swaps width and height: 90 or 270 give 90 and swap, 180 gives
            // 0 and does not, and a value such as 45 also swaps.
            fCurrentDegree %= 180f;
            float f2 = 0.0F;
            if (fCurrentDegree == 0.0F) {
                halfWidth = (float) bitmap.getWidth() / 2.0f;
                halfHeight = (float) bitmap.getHeight() / 2.0f;
            } else {
                halfWidth = (float) bitmap.getHeight() / 2.0f;
                halfHeight = (float) bitmap.getWidth() / 2.0f;
            }

            float f4 = -halfWidth;
            float f7 = -halfHeight;
            // Corners are in the order top-left, top-right, bottom-right, bottom-left, centered on
            // the origin so the camera rotation pivots about the bitmap's middle.
            float[] arrayOfFloat2 = {f4, f7, halfWidth, f7, halfWidth, halfHeight, f4, halfHeight};

            float aspectWidth;
            int aspectHeight;
            if (fCurrentDegree == 0.0F) {
                aspectWidth = bitmap.getWidth();
                aspectHeight = bitmap.getHeight();
            } else {
                aspectWidth = bitmap.getHeight();
                aspectHeight = bitmap.getWidth();
            }
            // Target aspect ratio: for a 400x300 bitmap at 0 degrees it is 400/300 ≈ 1.333, and at
            // 90 degrees it is 300/400 = 0.75.
            float f3 = aspectWidth / aspectHeight;
            matrix1.mapPoints(arrayOfFloat1, arrayOfFloat2);

            // Keep each projected corner on its own side of the origin
            if (arrayOfFloat1[0] > f2) {
                arrayOfFloat1[0] = -arrayOfFloat1[0];
            }
            if (arrayOfFloat1[1] > f2) {
                arrayOfFloat1[1] = -arrayOfFloat1[1];
            }
            if (arrayOfFloat1[2] < f2) {
                arrayOfFloat1[2] = -arrayOfFloat1[2];
            }
            if (arrayOfFloat1[3] > f2) {
                arrayOfFloat1[3] = -arrayOfFloat1[3];
            }
            if (arrayOfFloat1[4] < f2) {
                arrayOfFloat1[4] = -arrayOfFloat1[4];
            }
            if (arrayOfFloat1[5] < f2) {
                arrayOfFloat1[5] = -arrayOfFloat1[5];
            }
            if (arrayOfFloat1[6] > f2) {
                arrayOfFloat1[6] = -arrayOfFloat1[6];
            }
            if (arrayOfFloat1[7] < f2) {
                arrayOfFloat1[7] = -arrayOfFloat1[7];
            }

            int point_index = 0;

            // Walks the four projected corners as (x, y) pairs at indices 0-1, 2-3, 4-5 and 6-7.
            // rectF2 is overwritten on each pass, so the rect used afterwards comes from the last
            // corner whose two offsets are both nonzero.
            for (int i = 0; i < 4; i++) {
                int point_index_2 = point_index + 1;
                float px = arrayOfFloat1[point_index];
                point_index = point_index_2 + 1;
                float py = arrayOfFloat1[point_index_2];

                float ex = EdgeOffsets.INSTANCE.computeEdgeOffset(i, 0, arrayOfFloat1);
                float ey = EdgeOffsets.INSTANCE.computeEdgeOffset(i, 1, arrayOfFloat1);

                if (ex != 0.0f && ey != 0.0f) {
                    Integer isNegativeX;
                    Integer isNegativeY;
                    if (ex < 0.0f)
                        isNegativeX = 1;
                    else
                        isNegativeX = null;

                    if (ey < 0.0f)
                        isNegativeY = 1;
                    else
                        isNegativeY = null;

                    float fEdgeLengthX = Math.abs(ex);
                    float fEdgeLengthY = Math.abs(ey);

                    // Picks the largest rect of aspect f3 that fits within |ex| by |ey|. With f3 =
                    // 1.333, |ex| = 100 and |ey| = 60 it is 80 by 60. With |ey| = 90 the width of
                    // 120 exceeds 100, so it becomes 100 by 75.
                    float fOffsetX = fEdgeLengthY * f3;
                    float fOffsetY;
                    if (fOffsetX <= fEdgeLengthX) {
                        fOffsetY = fEdgeLengthY;
                    } else {
                        fOffsetX = fEdgeLengthX;
                        fOffsetY = fEdgeLengthX / f3;
                    }

                    // The rect grows from the corner in the direction given by each offset's sign.
                    if (isNegativeX != null) {
                        rectF2.left = px - fOffsetX;
                        rectF2.right = px;
                    } else {
                        rectF2.left = px;
                        rectF2.right = fOffsetX + px;
                    }

                    if (isNegativeY != null) {
                        rectF2.top = py - fOffsetY;
                        rectF2.bottom = py;
                    } else {
                        rectF2.top = py;
                        rectF2.bottom = py + fOffsetY;
                    }

                }

            }
            // Scales rectF2 to fit inside rectF, keeping its aspect and centering it. postConcat
            // makes this mapping run after the camera projection.
            matrix0.setRectToRect(rectF2, rectF, Matrix.ScaleToFit.CENTER);
            Matrix matrix2 = new Matrix();
            matrix2.set(matrix1);
            matrix2.postConcat(matrix0);

            return matrix2;
        }
        return matrix1;
    }

    /**
     * True only for a non-null, unrecycled bitmap with positive width and height. The null test
     * comes first, so the later calls never run on a null reference.
     */
    public static boolean isBitmapValid(Bitmap paramBitmap) {
        return (paramBitmap != null) && (!paramBitmap.isRecycled())
                && (paramBitmap.getWidth() > 0) && (paramBitmap.getHeight() > 0);
    }

}
