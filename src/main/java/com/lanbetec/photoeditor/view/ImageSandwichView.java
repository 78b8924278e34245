/*
 * Lays an image into a centered sub-region of the view whose aspect comes from a width:height
 * ratio, and draws it through one shared matrix, clipped to that region. On every layout the
 * region is re-measured from the stored ratio and a fresh matrix from computeFitMatrix replaces
 * the current one. A bitmap is handed to a first child view that the subclass creates lazily, and
 * is also drawn by this view; a drawable is drawn directly and takes priority over the bitmap.
 * Animation frames interpolate matrix values and region edges through RegionState and
 * setMatrixAndRegion, and region changes reach a RegionChangeListener as copies.
 */
package com.lanbetec.photoeditor.view;

import app.dispatch.TaskDispatcher2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import com.lanbetec.photo.component.edit.composite.view.CompositeImageGroup;


import jp.co.cyberagent.android.gpuimage.GPUImageViewV2;

/**
 * T is the subclass's child view type; getSandwichView casts child 0 to it.
 */
public abstract class ImageSandwichView<T extends android.view.View> extends ViewGroup {
    public static final int DEFAULT_FLAG = 0;
    public final Matrix imageMatrix;
    /**
     * Only when this, hasFixedSize, attachment and a nonzero measured size all hold does
     * requestLayout re-measure the child locally instead of propagating; the flag is cleared after
     * that path runs.
     */
    public boolean relayoutPending;
    public long effectedKey;
    /**
     * While true, dispatchDraw draws the child through imageMatrix and skips this view's own
     * bitmap or drawable; the image setters reset it to false.
     */
    public boolean matrixDirty;
    /**
     * Fixed to CENTER_CROP here, so fit matrices scale the image to cover the region rather than
     * fit inside it.
     */
    public final ImageView.ScaleType scaleType;
    /**
     * Target of every fit matrix and the clip used by dispatchDraw, in the view's local
     * coordinates.
     */
    public final RectF availableRegion;
    public RegionChangeListener regionChangeListener;
    public ValueAnimator animator;
    /**
     * Endpoints read by applyAnimationFrame; while it is null a frame does nothing.
     */
    public RegionState regionState;
    /**
     * Pixels added to the matched region dimension before the scale is computed, so the image
     * overshoots the region by this amount.
     */
    public float extraSize;
    public final Paint paint;
    public Bitmap bitmap;
    public Drawable drawable;
    /**
     * Aspect ratio of the region; nonpositive values make measureRegion use the whole view.
     */
    public float ratioWidth;
    public float ratioHeight;
    public boolean hasFixedSize;
    /**
     * requestLayout takes its local shortcut only while this is true.
     */
    public boolean attachedToWindow;

    public interface RegionChangeListener {
        /** The region the image is laid into has changed; region is a copy of it. */
        void onRegionChanged(RectF region);
    }

    // Placeholder foreground that only carries the bounds of the available region.
    public static final class EmptyDrawable extends Drawable {
        @Override
        public final void draw(Canvas canvas) {
        }

        @Override
        public final int getOpacity() {
            // -2 is PixelFormat.TRANSPARENT, consistent with a draw method that paints nothing.
            return -2;
        }

        @Override
        public final void setAlpha(int alpha) {
        }

        @Override
        public final void setColorFilter(ColorFilter colorFilter) {
        }
    }

    /**
     * Holds the nine matrix values and the region rectangle at each end of one transition;
     * currentValues is a buffer reused on every frame so frames do not allocate.
     */
    public static final class RegionState {
        public final float[] startValues;
        public final float[] endValues;
        public final float[] currentValues;
        public final RectF startRect;
        public final RectF endRect;

        public RegionState(RectF startRect, RectF endRect) {
            this.startValues = new float[9];
            this.endValues = new float[9];
            this.currentValues = new float[9];
            // The rectangles are copied, so later changes to the caller's rects do not alter the
            // animation's endpoints.
            this.startRect = new RectF();
            this.endRect = new RectF();
            this.startRect.set(startRect);
            this.endRect.set(endRect);
        }
    }

    /**
     * Snaps the view to exact start and end states around an animation; the value arrays are kept
     * by reference, not copied.
     */
    public static final class RegionAnimatorListener extends AnimatorListenerAdapter {
        public final ImageSandwichView view;
        public final float[] startValues;
        public final RectF startRect;
        public final float[] endValues;
        public final RectF endRect;

        public RegionAnimatorListener(ImageSandwichView view, float[] startValues, RectF startRect, float[] endValues, RectF endRect) {
            this.view = view;
            this.startValues = startValues;
            this.startRect = startRect;
            this.endValues = endValues;
            this.endRect = endRect;
        }

        @Override
        public final void onAnimationStart(Animator animator) {
            // Each edge passes through an int cast, so 10.7 becomes 10.0 before it is applied.
            this.view.setMatrixAndRegion(this.startValues, (float)((int)this.startRect.left), (float)((int)this.startRect.top), (float)((int)this.startRect.right), (float)((int)this.startRect.bottom));
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            this.view.setMatrixAndRegion(this.endValues, (float)((int)this.endRect.left), (float)((int)this.endRect.top), (float)((int)this.endRect.right), (float)((int)this.endRect.bottom));
        }
    }


    public ImageSandwichView(Context context) {
        // No attribute set and zero style resources, so the view is configured only from code.
        super(context, (AttributeSet)null, DEFAULT_FLAG, DEFAULT_FLAG);
        this.imageMatrix = new Matrix();
        this.relayoutPending = false;
        this.effectedKey = 0L;
        this.matrixDirty = false;
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
        this.availableRegion = new RectF();
        this.regionChangeListener = null;
        this.animator = null;
        this.regionState = null;
        this.extraSize = 0.0F;
        // Bitmap filtering smooths the image when dispatchDraw scales it through imageMatrix.
        this.paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // Installs the EmptyDrawable foreground; its bounds are empty because availableRegion is
        // still zero.
        this.updateForeground(this.availableRegion, false);
    }


    /**
     * Centers the image on the region, then scales uniformly about the region center so the center
     * stays put. Any scale type other than FIT_CENTER is a cover fit: for a 2000x1000 image and a
     * 1000x1000 region, 1000*2000 > 1000*1000 selects the height, giving scale (1000 +
     * extraSize)/1000, and the 2000-wide image overflows sideways. FIT_CENTER reverses the
     * comparison so the whole image fits inside instead.
     */
    public static Matrix computeFitMatrix(RectF imageRect, RectF region, ImageView.ScaleType scaleType, float extraSize) {
        Matrix matrix = new Matrix();
        float imageWidth = imageRect.width();
        float imageHeight = imageRect.height();
        matrix.postTranslate(region.centerX() - imageWidth / 2.0F, region.centerY() - imageHeight / 2.0F);
        float maxScale;
        if(scaleType == ImageView.ScaleType.FIT_CENTER) {
            // Region relatively wider than the image: matching heights keeps the width inside the
            // region.
            if(region.height() * imageWidth < region.width() * imageHeight) {
                maxScale = (region.height() + extraSize) / imageHeight;
            } else {
                maxScale = (region.width() + extraSize) / imageWidth;
            }
        } else if(region.height() * imageWidth > region.width() * imageHeight) {
            maxScale = (region.height() + extraSize) / imageHeight;
        } else {
            maxScale = (region.width() + extraSize) / imageWidth;
        }

        // Because the image was first centered on the region, scaling about the region center
        // leaves it centered.
        matrix.postScale(maxScale, maxScale, region.centerX(), region.centerY());
        return matrix;
    }

    /**
     * Reads the bitmap's size unchecked, so bitmap must be non-null. Clearing drawable lets
     * dispatchDraw reach its bitmap branch.
     */
    private void setSandwichImage(Bitmap bitmap) {
        this.matrixDirty = false;
        this.bitmap = bitmap;
        this.drawable = null;
        // Fits against the region as it is now; onLayout recomputes the matrix once the region has
        // been measured.
        this.imageMatrix.set(computeFitMatrix(
                new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(this.availableRegion),
                this.scaleType,
                this.extraSize)
        );
        View sandwichView = this.getSandwichView();
        // The child is created on the first bitmap and added as child 0, where getSandwichView
        // looks for it.
        if (sandwichView == null) {
            sandwichView = this.createSandwichView(this.getContext());
            this.addView(sandwichView);
        }
        this.bindSandwichView((T) sandwichView,  bitmap);
        this.invalidate();
    }

    /**
     * Expects a non-null drawable, since applyDrawable handles null itself. The bitmap field stays
     * set, but dispatchDraw and computeImageMatrix prefer the drawable.
     */
    private void setViewDrawable(Drawable drawable) {
        this.drawable = drawable;
        this.matrixDirty = false;
        Matrix matrix = this.imageMatrix;
        matrix.reset();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        RectF region = this.availableRegion;
        // A drawable without an intrinsic size keeps the identity matrix and is stretched over the
        // content area by updateDrawableBounds.
        if(intrinsicWidth > 0 && drawable.getIntrinsicHeight() > 0) {
            matrix.set(computeFitMatrix(
                    new RectF(0.0F, 0.0F, (float)drawable.getIntrinsicWidth(), (float)drawable.getIntrinsicHeight()),
                    region,
                    this.scaleType,
                    this.extraSize
            ));
        }

        this.updateDrawableBounds();
        // Replaces any foreground that is not an EmptyDrawable and sizes the placeholder to the
        // region.
        this.updateForeground(this.availableRegion, false);
        this.invalidate();
    }

    /**
     * Writes into region the largest rectangle of the given ratio that fits the view, centered.
     * Ratios equal within 1e-4 give a square of the shorter side. For a 1080x1920 view and ratio
     * 3:4, the first try gives width 1920/4*3 = 1440, which exceeds 1080, so width becomes 1080
     * and height 1080*4/3 = 1440. A view with zero width or height yields an empty region at its
     * center.
     */
    public final void measureRegion(RectF region, float ratioWidth, float ratioHeight) {
        int width = this.getWidth();
        int height = this.getHeight();
        Size size;
        if(width > 0 && height > 0) {
            int regionWidth;
            int regionHeight;
            if(ratioWidth > 0.0F && ratioHeight > 0.0F) {
                if(Math.abs(ratioWidth - ratioHeight) < 1.0E-4F) {
                    regionHeight = Math.min(width, height);
                    regionWidth = regionHeight;
                } else {
                    if(ratioWidth > ratioHeight) {
                        // Wider ratio: try the full width first; 16:9 in a 1080-wide view gives
                        // height 1080/16*9 = 607.5, truncated to 607.
                        regionHeight = (int)((float)width / ratioWidth * ratioHeight);
                        if(regionHeight > height) {
                            regionWidth = (int)((float)height * ratioWidth / ratioHeight);
                            regionHeight = height;
                        } else {
                            regionWidth = width;
                        }
                    } else {
                        // Taller ratio: try the full height, briefly holding the width in
                        // regionHeight, and fall back to the full width if it overflows.
                        regionHeight = (int)((float)height / ratioHeight * ratioWidth);
                        regionWidth = regionHeight;
                        regionHeight = height;
                        if(regionWidth > width) {
                            regionHeight = (int)((float)width * ratioHeight / ratioWidth);
                            regionWidth = width;
                        }
                    }
                }
            } else {
                regionWidth = width;
                regionHeight = height;
            }

            size = new Size(regionWidth, regionHeight);
        } else {
            size = new Size(0, 0);
        }

        // Half of the view's own width and height, so the region is centered in local coordinates
        // whatever the view's position in its parent.
        float left = (float)(this.getRight() - this.getLeft()) / 2.0F;
        float top = (float)(this.getBottom() - this.getTop()) / 2.0F;
        left -= (float)size.getWidth() / 2.0F;
        top -= (float)size.getHeight() / 2.0F;
        region.set(left, top, left + (float)size.getWidth(), top + (float)size.getHeight());
    }

    /**
     * Intrinsic-size bounds let imageMatrix do the scaling; otherwise the drawable is stretched
     * over the padded content area. It counts as already fitting when, in each dimension, it
     * reports a negative size or exactly matches the content size.
     */
    public final void updateDrawableBounds() {
        Drawable drawable = this.drawable;
        if(drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = this.drawable.getIntrinsicHeight();
            int contentWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            int contentHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
            boolean fitsContent;
            if((intrinsicWidth < 0 || contentWidth == intrinsicWidth) && (intrinsicHeight < 0 || contentHeight == intrinsicHeight)) {
                fitsContent = true;
            } else {
                fitsContent = false;
            }

            if(intrinsicWidth > 0 && intrinsicHeight > 0 && ImageView.ScaleType.FIT_XY != this.scaleType && !fitsContent) {
                this.drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            } else {
                this.drawable.setBounds(0, 0, contentWidth, contentHeight);
            }
        }

    }

    /**
     * Everything is clipped to availableRegion. The child is drawn, through imageMatrix, only when
     * matrixDirty or isChildMatrixEnabled holds; the view's own drawable or bitmap is drawn only
     * when matrixDirty is false.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(this.availableRegion);
        if(this.matrixDirty || this.isChildMatrixEnabled()) {
            canvas.save();
            canvas.concat(this.imageMatrix);
            super.dispatchDraw(canvas);
            canvas.restore();
        }

        if(!this.matrixDirty) {
            if(this.drawable != null) {
                int saveCount;
                // An identity matrix skips the extra save, leaving saveCount at 0 so the restore
                // below is skipped; a real save returns a count above 0 because the clip save is
                // already on the stack.
                if(!this.imageMatrix.isIdentity()) {
                    saveCount = canvas.save();
                    canvas.concat(this.imageMatrix);
                } else {
                    saveCount = DEFAULT_FLAG;
                }

                this.drawable.draw(canvas);
                if(saveCount > 0) {
                    canvas.restoreToCount(saveCount);
                }
            } else if(this.bitmap != null) {
                canvas.drawBitmap(this.bitmap, this.imageMatrix, this.paint);
            }
        }

        canvas.restore();
    }

    /**
     * Builds a fit matrix for the current image against region without touching imageMatrix;
     * callers install it. With no image, or a drawable reporting negative sizes, the rect isEmpty
     * and the identity is returned.
     */
    public final Matrix computeImageMatrix(RectF region, ImageView.ScaleType scaleType) {
        RectF imageRect = new RectF();
        Drawable drawable = this.drawable;
        if(drawable != null) {
            imageRect.set(0.0F, 0.0F, (float)drawable.getIntrinsicWidth(), (float)drawable.getIntrinsicHeight());
        } else if(this.bitmap != null) {
            imageRect.set(0.0F, 0.0F, (float)this.bitmap.getWidth(), (float)this.bitmap.getHeight());
        }

        Matrix matrix;
        if(imageRect.isEmpty()) {
            matrix = new Matrix();
        } else {
            matrix = computeFitMatrix(imageRect, region, scaleType, this.extraSize);
        }

        return matrix;
    }

    /**
     * Subclasses return true to have the child drawn through imageMatrix on every frame.
     */
    public boolean isChildMatrixEnabled() {
        return false;
    }

    /**
     * values needs at least nine entries for Matrix.setValues. Passing true to updateForeground
     * keeps the current foreground and only moves its bounds, and unlike setRegion this notifies
     * no listener.
     */
    public final void setMatrixAndRegion(float[] values, float left, float top, float right, float bottom) {
        this.imageMatrix.setValues(values);
        RectF region = this.availableRegion;
        region.set(left, top, right, bottom);
        this.updateForeground(region, true);
        this.invalidate();
    }

    public abstract GPUImageViewV2 createSandwichView(Context context);

    public abstract void bindSandwichView(T sandWichView, Bitmap bitmap);

    /**
     * Returns a copy, so changes made by the caller leave the view's region untouched.
     */
    public RectF getAvailableRegion() {
        return new RectF(this.availableRegion);
    }

    public PointF getRatio() {
        return new PointF(this.ratioWidth, this.ratioHeight);
    }

    /**
     * Null when the view has no children yet, which is the case before the first bitmap.
     */
    public T getSandwichView() {
        T sandwichView = null;
        if(this.getChildCount() > 0) {
            View child = this.getChildAt(0);
            if(child != null) {
                sandwichView = (T) child;
            }
        }
        return sandwichView;
    }

    public Matrix getViewMatrix() {
        return new Matrix(this.imageMatrix);
    }

    /**
     * Interpolates all nine matrix values and the four edges linearly by fraction: a left edge
     * going from 0 to 100 is 25 at fraction 0.25. Edges are not truncated here, unlike in
     * RegionAnimatorListener. The listener fires only when fraction is exactly 1.0, so
     * intermediate frames move the region without notification.
     */
    public final void applyAnimationFrame(float fraction) {
        RegionState regionState = this.regionState;
        if(regionState == null) {
            return;
        }

        // Matrix.setValues copies the buffer, so overwriting it on the next frame does not disturb
        // the installed matrix.
        float[] currentValues = regionState.currentValues;
        for(int index = 0; index < 9; ++index) {
            float startValue = regionState.startValues[index];
            currentValues[index] = (regionState.endValues[index] - startValue) * fraction + startValue;
        }

        RectF startRect = regionState.startRect;
        RectF endRect = regionState.endRect;
        float left = startRect.left;
        float interpolatedLeft = (endRect.left - left) * fraction + left;
        float top = startRect.top;
        float interpolatedTop = (endRect.top - top) * fraction + top;
        float right = startRect.right;
        float interpolatedRight = (endRect.right - right) * fraction + right;
        float bottom = startRect.bottom;
        this.setMatrixAndRegion(currentValues, interpolatedLeft, interpolatedTop, interpolatedRight, (endRect.bottom - bottom) * fraction + bottom);
        if(fraction == 1.0F) {
            RegionChangeListener listener = this.regionChangeListener;
            // The listener receives a copy of the region.
            if(listener != null) {
                RectF region = new RectF(this.availableRegion);
                // Forward the new region to the gesture controller and refresh the composite group.
                listener.onRegionChanged(region);
            }
        }
    }

    /**
     * A null drawable falls back to the bitmap's fit matrix, or the identity without a bitmap;
     * foreground and drawable bounds are left as they were.
     */
    public final void applyDrawable(Drawable drawable) {
        if(drawable == null) {
            this.drawable = null;
            this.imageMatrix.set(this.computeImageMatrix(this.availableRegion, this.scaleType));
            this.invalidate();
            return;
        }
        this.setViewDrawable(drawable);
    }

    /**
     * Overridable entry point; the logic lives in the final applyDrawable.
     */
    public void setDrawable(Drawable drawable) {
        this.applyDrawable(drawable);
    }

    public void setEffectedKey(long effectedKey) {
        this.effectedKey = effectedKey;
    }

    /**
     * With check false, any foreground that is not an EmptyDrawable, null included, is replaced by
     * a new EmptyDrawable. With check true the current foreground is kept and a null one is
     * skipped. Edges are truncated to ints, so 10.9 becomes 10.
     */
    public final void updateForeground(RectF rectF, boolean check) {
        Drawable foreground = this.getForeground();
        if(!(foreground instanceof EmptyDrawable) && !check) {
            foreground = new EmptyDrawable();
            this.setForeground(foreground);
        }

        if(foreground != null) {
            foreground.setBounds(new Rect((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom));
        }
    }

    public final void setBitmap(Bitmap bitmap) {
        this.setSandwichImage(bitmap);
    }

    /**
     * Used by the next fit computation, such as the next layout; the current matrix is not
     * recomputed here.
     */
    public void setExtraSize(float extraSize) {
        this.extraSize = extraSize;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    /**
     * A nonpositive ratio part falls back to the bitmap's aspect as 1 : height/width, so 4000x3000
     * gives 1 : 0.75. Without a bitmap the values are stored as given and measureRegion then uses
     * the whole view. The ratio is stored either way for the next onLayout; newRect only decides
     * whether the region and matrix are applied now.
     */
    public final RectF applyRatio(float ratioWidth, float ratioHeight, boolean newRect) {
        if (ratioWidth <= 0 || ratioHeight <= 0) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                ratioWidth = 1f;
                ratioHeight = (float) bitmap.getHeight() * 1f / (float) bitmap.getWidth();
            }
        }
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
        RectF rectF = new RectF();
        measureRegion(rectF, ratioWidth, ratioHeight);
        if (newRect) {
            setRegion(rectF);
            imageMatrix.set(computeImageMatrix(availableRegion, scaleType));
            invalidate();
        }
        return rectF;
    }

    /**
     * Measures the region for the new ratio, then installs it and a matching fit matrix together,
     * notifying the listener through setRegion.
     */
    public final void applyRatioAndFit(float ratioWidth, float ratioHeight) {
        RectF oldRect = new RectF(this.availableRegion);
        RectF newRect = applyRatio(ratioWidth, ratioHeight, false);
        Matrix newMatrix = computeImageMatrix(newRect, scaleType);
        setRegion(newRect);
        imageMatrix.set(newMatrix);
        invalidate();
    }

    /**
     * Copies the argument in, so later edits to it do not move the view's region, and resets the
     * foreground placeholder to these bounds.
     */
    public final void setRegion(RectF region) {
        this.availableRegion.set(region);
        this.updateForeground(region, false);
        RegionChangeListener listener = this.regionChangeListener;
        if(listener != null) {
            RectF regionCopy = new RectF(region);
            // Forward the new region to the gesture controller and refresh the composite group.
            listener.onRegionChanged(regionCopy);
        }
    }

    public void setRegionChangeListener(RegionChangeListener regionChangeListener) {
        this.regionChangeListener = regionChangeListener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachedToWindow = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attachedToWindow = false;
    }

    /**
     * Skips the framework's foreground drawing while the placeholder is installed; any other
     * foreground is drawn normally.
     */
    @Override
    public final void onDrawForeground(Canvas canvas) {
        if(!(this.getForeground() instanceof EmptyDrawable)) {
            super.onDrawForeground(canvas);
        }

    }

    /**
     * Each layout re-derives the region from the stored ratio, notifies the listener, and replaces
     * imageMatrix with a fresh fit, discarding any matrix set by an animation or
     * setMatrixAndRegion. The child is placed at the origin at its measured size, covering the
     * view rather than only the region, and dispatchDraw clips it.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        RectF region = this.availableRegion;
        this.measureRegion(region, this.ratioWidth, this.ratioHeight);
        this.setRegion(region);
        this.imageMatrix.set(this.computeImageMatrix(region, this.scaleType));
        this.updateDrawableBounds();
        T sandwichView = this.getSandwichView();
        if(sandwichView == null) {
            return;
        }
        sandwichView.layout(0, 0, sandwichView.getMeasuredWidth(), sandwichView.getMeasuredHeight());
    }

    /**
     * The child is measured with the incoming specs first. The view's own size then comes from the
     * bitmap's intrinsic size, else the drawable's, else 0, each resolved against the specs.
     */
    @Override
    @SuppressLint({"DrawAllocation"})
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        T sandwichView = getSandwichView();
        if (sandwichView != null) {
            measureChild(sandwichView, widthMeasureSpec, heightMeasureSpec);
        }

        int intrinsicWidth;
        int intrinsicHeight;
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            intrinsicWidth = bitmap.getWidth();
            intrinsicHeight = bitmap.getHeight();
        }
        else {
            Drawable drawable = this.drawable;
            if (drawable != null) {
                intrinsicWidth = drawable.getIntrinsicWidth();
                intrinsicHeight = this.drawable.getIntrinsicHeight();

            } else {
                intrinsicWidth = 0;
                intrinsicHeight = 0;
            }
        }
        RectF rectF = new RectF();
        int resolveSizeAndStateWidth = resolveSizeAndState(intrinsicWidth, widthMeasureSpec, 0);
        int resolveSizeAndStateHeight = resolveSizeAndState(intrinsicHeight, heightMeasureSpec, 0);
        rectF.set(0.0f, 0.0f, (float)resolveSizeAndStateWidth, (float)resolveSizeAndStateHeight);

        setMeasuredDimension(
                View.MeasureSpec.makeMeasureSpec(resolveSizeAndStateWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(resolveSizeAndStateHeight, View.MeasureSpec.EXACTLY)
        );
    }

    /**
     * Re-measures and re-lays the child in place without asking the parent, but only when fixed
     * size is requested, the view is measured, it is attached and a relayout is pending; in any
     * other case the request goes up the hierarchy as usual.
     */
    @Override
    public final void requestLayout() {
        if(!this.hasFixedSize || this.getMeasuredWidth() <= 0 || this.getMeasuredHeight() <= 0 || !this.attachedToWindow || !this.relayoutPending) {
            super.requestLayout();
            return;
        }

        T sandwichView = this.getSandwichView();
        if(sandwichView != null) {
            int measuredWidthAndState = this.getMeasuredWidthAndState();
            int measuredHeightAndState = this.getMeasuredHeightAndState();
            this.measureChild(sandwichView, measuredWidthAndState, measuredHeightAndState);
            sandwichView.layout(0, 0, sandwichView.getMeasuredWidth(), sandwichView.getMeasuredHeight());
        }

        // Cleared so that later requests take the normal path until relayoutPending is set again.
        this.relayoutPending = false;
    }
}
