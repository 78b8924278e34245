/*
 * Replays a recorded crop step on a bitmap. applyCrop warps the image with the step's perspective
 * values, draws it through the step's saved matrix into an output-sized bitmap, and then cuts out
 * the fractional crop. Only the first CropPoint in cropSteps is used. Its rectangles, recorded
 * against its own bounds, are rescaled to the real bitmap with scaleRect. The other public fields
 * hold edit state that clone and toString carry, and applyCrop reads the filter but never changes
 * it.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanbetec.photoeditor.croprotateperspective.perspective.BitmapMatrixHelper;

import java.util.ArrayList;
import java.util.Objects;

public final class CropFilter {
    public boolean doCrop = false;
    public boolean doFlip = false;
    public boolean doMirror = false;
    /**
     * applyCrop reads only index 0 of this list, and clone shares the same list object instead of
     * copying it.
     */
    public ArrayList<CropPoint> cropSteps = new ArrayList<>();
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float cropLeft = 0.0f;
    public float cropTop = 0.0f;
    public float cropRight = 1.0f;
    public float cropBottom = 1.0f;
    public Rect bounds = new Rect();
    public Rect cropBounds;
    public float scrollDegree = 0.0f;
    public float rotateDegree = 0.0f;
    public float perspectiveHorizontal = 0.0f;
    public float perspectiveVertical = 0.0f;
    public Rect viewBounds;
    public Matrix matrix;
    /** The crop view's result: the crop as fractions of the rotated image, and how it was made. */
    public float cropX = 0.0f;
    public float cropY = 0.0f;
    public float cropWidth = 1.0f;
    public float cropHeight = 1.0f;
    public int flipMode = 0;
    public float rotateAngle = 0.0f;
    public Matrix matrixBeforeCrop = new Matrix();
    public Rect cropRect = new Rect();
    public Rect outputRect = new Rect();

    public CropFilter() {
        new Rect();
        new Rect();
        cropBounds = new Rect();
        viewBounds = new Rect();
        new Matrix();
        matrix = new Matrix();
    }

    public CropFilter(float cropLeft, float cropTop, float cropRight, float cropBottom) {
        new Rect();
        new Rect();
        cropBounds = new Rect();
        viewBounds = new Rect();
        new Matrix();
        matrix = new Matrix();
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropRight = cropRight;
        this.cropBottom = cropBottom;
    }

    /**
     * Scales a rect about the origin and returns it as a new RectF; for example, Rect(10, 20, 110,
     * 220) with sx 2 and sy 0.5 becomes (20, 10, 220, 110).
     */
    public static RectF scaleRect(Rect rect, float sx, float sy) {
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy, 0.0f, 0.0f);
        RectF mapped = new RectF(rect);
        matrix.mapRect(mapped);
        return new RectF(mapped.left, mapped.top, mapped.right, mapped.bottom);
    }

    @Override
    public final CropFilter clone() throws CloneNotSupportedException {
        CropFilter cropFilter = new CropFilter();
        cropFilter.cropLeft = this.cropLeft;
        cropFilter.cropTop = this.cropTop;
        cropFilter.cropRight = this.cropRight;
        cropFilter.cropBottom = this.cropBottom;
        cropFilter.doFlip = this.doFlip;
        cropFilter.doMirror = this.doMirror;
        cropFilter.rotateDegree = this.rotateDegree;
        cropFilter.scrollDegree = this.scrollDegree;
        cropFilter.matrix = this.matrix;
        cropFilter.cropSteps = this.cropSteps;
        cropFilter.perspectiveHorizontal = this.perspectiveHorizontal;
        cropFilter.perspectiveVertical = this.perspectiveVertical;
        return cropFilter;
    }

    public final Bitmap applyCrop(Bitmap bitmap) {
        if (this.cropSteps == null || this.cropSteps.isEmpty()) {
            return bitmap;
        }
        if (!BitmapMatrixHelper.isBitmapValid(bitmap)) {
            return bitmap;
        }
        bitmap.getWidth();
        bitmap.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        CropPoint cropPoint = (CropPoint) this.cropSteps.get(0);
        // Maps the step's recorded coordinates onto real pixels: a step recorded at 1000 wide,
        // applied to a 2000-wide bitmap, gives widthScale 2.0.
        float widthScale = copy.getWidth() / (float) cropPoint.bounds.width();
        float heightScale = copy.getHeight() / (float) cropPoint.bounds.height();
        RectF perspectiveRect = scaleRect(cropPoint.cropBounds, widthScale, heightScale);
        // Sizes are truncated to int, and a scaled width or height below 1 makes createBitmap
        // throw IllegalArgumentException.
        Bitmap perspectiveBitmap = Bitmap.createBitmap((int) perspectiveRect.width(), (int) perspectiveRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(perspectiveBitmap);
        canvas.concat(BitmapMatrixHelper.createPerspectiveMatrix(copy, cropPoint.perspectiveHorizontal, cropPoint.perspectiveVertical, new RectF(0.0f, 0.0f, copy.getWidth(), copy.getHeight()), 0.0f));
        // Drawing at minus half the size puts the image center at the canvas origin, so the
        // perspective matrix acts on center-based coordinates.
        canvas.drawBitmap(copy, (-copy.getWidth()) / 2.0f, (-copy.getHeight()) / 2.0f, paint);
        RectF outputRect = scaleRect(cropPoint.outputRect, widthScale, heightScale);
        Objects.toString(cropPoint.outputRect);
        outputRect.toString();
        Bitmap rotatedBitmap = Bitmap.createBitmap((int) outputRect.width(), (int) outputRect.height(), Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        // Works on a copy so the postTranslate below does not alter the step's stored matrix.
        matrix.set(cropPoint.matrix);
        RectF sourceRect = scaleRect(cropPoint.bounds, widthScale, heightScale);
        matrix.mapRect(sourceRect);
        RectF resultRect = new RectF(0.0f, 0.0f, outputRect.width(), outputRect.height());
        resultRect.toString();
        // Center the transformed source area inside the output bitmap
        matrix.postTranslate(resultRect.centerX() - sourceRect.centerX(), resultRect.centerY() - sourceRect.centerY());
        new Canvas(rotatedBitmap).drawBitmap(perspectiveBitmap, matrix, paint);
        // Cuts the fractional crop from the output: on an 800 by 600 bitmap, cropX 0.25 and
        // cropWidth 0.5 give x 200 and width 400. Each offset plus its size must stay within 1, or
        // createBitmap throws.
        return Bitmap.createBitmap(rotatedBitmap, (int) (cropPoint.cropX * rotatedBitmap.getWidth()), (int) (cropPoint.cropY * rotatedBitmap.getHeight()), (int) (cropPoint.cropWidth * rotatedBitmap.getWidth()), (int) (cropPoint.cropHeight * rotatedBitmap.getHeight()));
    }

    @Override
    public final String toString() {
        // Calls cropSteps.size(), so unlike applyCrop it requires cropSteps to be non-null.
        return "ISCropFilter(" + this.cropLeft + ", " + this.cropTop + " , " + this.cropRight + ", " + this.cropBottom + ")mRotateDegree = " + this.rotateDegree + "mScrollDegree = " + this.scrollDegree + "doMirror = " + this.doMirror + "doFlip = " + this.doFlip + "mCropSteps size = " + this.cropSteps.size() + "mPerspectiveHorizontal = " + this.perspectiveHorizontal + "mPerspectiveVertical = " + this.perspectiveVertical;
    }
}
