/*
 * Lets the user refine an automatic cut-out by painting (SMEAR_COLOR) or erasing (ERASE) strokes
 * over the image, and stores each finished stroke as a PaintStroke in pathList with its own copies
 * of the paint, matrix and bounds. Touches are mapped into bitmap coordinates through the inverse
 * of the base view's current matrix. Stroke widths are divided by the zoom scale, so a stroke
 * keeps its on-screen size at any zoom. onDraw shows either a finished result or the cut-out plus
 * a stroke overlay, then adds the cursor, a magnified copy of the area under the finger and
 * size/hardness circles. getPreViewBitmap and getCutOutData replay the strokes onto a copy of
 * originBitmap and combine that mask with cutOutBitmap through SRC_IN, optionally over a
 * background colour.
 */
package com.lanbetec.photoeditor.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lib.subscaleview.SubsamplingScaleImageView;
import com.ga.editor.basecommon.baseUtil.DimensionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import app.async.CompleterCallback;
import app.imageedit.PaintStroke;
import app.util.BitmapUtils;
import me.selnotec.imaging.core.DrawType;
import me.selnotec.imaging.core.IMGImageData;

public class AutoCutOutView extends SubsamplingScaleImageView {
    /**
     * Values of touchMode: DRAG while one finger draws, ZOOM once two pointers are down; the
     * initial 0 means no gesture has started yet.
     */
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * The active tool's scaled stroke width times its hardness ratio; updateBlurMask uses this
     * divided by 2.5 as the blur mask radius.
     */
    public float blurRadius;
    public Paint blurPaint;
    /**
     * Feather width in unscaled pixels that setHardness computes for the eraser, where 0 means a
     * hard edge; updateBlurMask also uses it for outlinePaint's blur, whichever tool is active.
     */
    public float eraseHardnessPx;
    public Paint borderPaint;
    public Bitmap bitmapForAnimation;
    public PorterDuffXfermode xfermode;
    /**
     * Every drawing path needs this bitmap: while it is null, onDraw draws nothing beyond the base
     * view and every touch goes straight to the base view.
     */
    public Bitmap cutOutBitmap;
    public ExecutorService executor;
    /**
     * Cached output of getPreViewBitmap. refreshPreview and setPathList rebuild it, and onDraw
     * builds one on the fly when it is missing.
     */
    public Bitmap previewBitmap;
    public Paint sizeCirclePaint;
    public boolean isShowingSizeCircle = false;
    /**
     * Size and hardness levels are kept in dp-style units; the matching *Px fields hold dp2px of
     * these levels, before any division by the zoom scale.
     */
    public int eraseSizeLevel;
    /**
     * When this is set, the next onDraw that has a matrix calls onScaleChanged once and then
     * clears it.
     */
    public boolean needsScaleUpdate = false;
    public long cutOutViewId;
    public int cursorSizeLevel;
    public Paint outlinePaint;
    public float outlineStrokeWidth;
    public Paint visibleFramePaint;
    /**
     * In bitmap mode every touch goes to the base view, so panning and zooming work, and onDraw
     * shows only drawResultBitmap.
     */
    public boolean isBitmapMode = false;
    /**
     * Records the side the magnifier was last drawn on; drawMagnifier keeps that side unless the
     * finger enters one of the top corner squares.
     */
    public boolean isOnLeft;
    public Bitmap overlayBitmap;
    /**
     * While set, onDraw shows the preview bitmap in place of the editing layers and returns before
     * drawing the cursor or magnifier.
     */
    public boolean isPreviewShown = false;
    public int touchMode = 0;
    /**
     * Refreshed at each onDraw. It is in view coordinates, so drawing it over the bitmap needs the
     * view matrix undone first.
     */
    public RectF bitmapVisibleRect;
    public Paint backColorPaint;
    /**
     * resultBitmap is drawn when there is no composedBitmap; composedBitmap is the masked cut-out
     * without background that getPreViewBitmap produces, and it takes priority in drawResultBitmap
     * and getCutOutData.
     */
    public Bitmap resultBitmap;
    public Bitmap composedBitmap;
    public Paint cursorStrokePaint;
    /**
     * Holds the same gesture as currentPath but in raw view coordinates, because
     * drawMagnifierContent draws it without the view matrix.
     */
    public Path outlinePath;
    /**
     * Captured only on the first onDraw that finds it null; its centre is where the size and
     * hardness circles are drawn.
     */
    public RectF bitmapOriginalFrame;
    public Bitmap fallbackBitmap;
    /**
     * Maps bitmap coordinates to view coordinates. onDraw refreshes it every frame, and touch
     * handling and the helpers invert it to go back.
     */
    public Matrix viewMatrix;
    public Canvas bufferCanvas;
    public Paint brushPaint, smearPaint;
    /**
     * The stroke in progress, in bitmap coordinates. After ACTION_UP the next onDraw paints it
     * into bufferCanvas and then resets it.
     */
    public Path currentPath;
    public DrawType drawType;
    // -1000000 means no background color
    public int backColor;
    /**
     * A copy-on-write list, so replays in redrawPaths, getPreViewBitmap and getCutOutData iterate
     * over a fixed snapshot while the UI thread adds strokes.
     */
    public CopyOnWriteArrayList<PaintStroke> pathList;
    public Matrix inverseViewMatrix;
    public float smearHardnessRatio;
    public RectF tempRect;
    public Bitmap originBitmap, maskBaseBitmap;
    /**
     * When set, setSizeAndHardNess draws only the blurred white circle and skips the dark size
     * disc.
     */
    public boolean isHardNessDisabled;
    public ShowBitmapCallBack showBitmapCallBack;
    public Paint eraserPaint, drawPaint, eraserHintPaint, cursorPaint, eraserCursorPaint;
    public float touchY;
    /**
     * Half the side of the magnifier square and of the two corner squares. onScaleChanged sets it
     * from cursorSizeLevel when the zoom is at or below the initial scale.
     */
    public float handleMarginPx;
    public int smearHardnessLevel;
    public float hardnessBlur;
    public float cursorRadius;
    public float lastTouchY;
    public float smearHardnessPx;
    public RectF topLeftRect;
    public float lastTouchX;
    /**
     * A second copy of the gesture, drawn live with smearPaint and clipped to the visible frame;
     * it is reset at the end of each gesture.
     */
    public Path currentSmearPath;
    public float brushRadius;
    public float eraseSizePx;
    public int paintSizeLevel;
    public int eraseHardnessLevel;
    public float paintSizePx;
    /**
     * magnifierOffset is the gap between the magnifier square and the left or right edge of the
     * view.
     */
    public float magnifierOffset, eraseHardnessRatio;
    /**
     * Code in this class only ever sets it to true; each new stroke copies it into its erasing
     * flag.
     */
    public boolean hasHardNess;
    /**
     * A copy made with MotionEvent.obtain, because the framework may recycle the original after
     * onTouchEvent returns. The drawing code reads its action to tell that a gesture has just
     * ended.
     */
    public MotionEvent lastMotionEvent;
    /**
     * True between a one-finger down and its up while a tool is active; the cursor and magnifier
     * are drawn only while it holds.
     */
    public boolean isDrawing;
    public boolean isShowingBounds = false;
    public RectF topRightRect;
    public float cursorDiameter;
    public float touchX;

    public AutoCutOutView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The strokes, paths and paints the view draws with; no tool and no background colour yet
        pathList = new CopyOnWriteArrayList<>();
        currentPath = new Path();
        currentSmearPath = new Path();
        outlinePath = new Path();
        tempRect = new RectF();
        drawType = DrawType.NONE;
        backColor = -1000000;
        // A single thread, so work queued after each stroke runs off the UI thread one job at a
        // time, in the order it was submitted.
        executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        // Brush, eraser and handle sizes all start at level 20.
        paintSizeLevel = eraseSizeLevel = cursorSizeLevel = 20;
        // Hardness 100 gives a zero feather in setHardness (r − 100·r/100 = 0), so strokes start
        // with hard edges.
        eraseHardnessLevel = smearHardnessLevel = 100;
        // All seven drawing paints share anti-aliasing, stroke style and round caps and joins; the
        // loop gives each of them its own instance.
        Paint[] strokes = new Paint[7];
        for (int i = 0; i < strokes.length; i++) {
            strokes[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokes[i].setStyle(Paint.Style.STROKE);
            strokes[i].setStrokeCap(Paint.Cap.ROUND);
            strokes[i].setStrokeJoin(Paint.Join.ROUND);
        }
        brushPaint = strokes[0];
        eraserPaint = strokes[1];
        drawPaint = strokes[2];
        blurPaint = strokes[3];
        smearPaint = strokes[4];
        outlinePaint = strokes[5];
        eraserHintPaint = strokes[6];
        // This is the same colour that setDrawTypePaint gives drawPaint for SMEAR_COLOR, so the
        // live trail matches the recorded stroke.
        smearPaint.setColor(Color.parseColor("#40FF2645"));
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.WHITE);
        // The Paint copy constructor takes cursorPaint's settings, so each derived paint can be
        // changed later without affecting the others.
        cursorStrokePaint = new Paint(cursorPaint);
        eraserCursorPaint = new Paint(cursorPaint);
        borderPaint = new Paint(cursorPaint);
        visibleFramePaint = new Paint(cursorPaint);
        sizeCirclePaint = new Paint(cursorPaint);
        backColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Always rebuilds the preview. postInvalidate rather than invalidate lets this run off the UI
     * thread.
     */
    public static void refreshPreview(AutoCutOutView view) {
        view.previewBitmap = view.getPreViewBitmap();
        view.postInvalidate();
    }

    /**
     * Builds a preview only when none is cached. getPreViewBitmap returns null on failure, so a
     * later call tries again.
     */
    public static void refreshPreviewIfNeeded(AutoCutOutView view) {
        try {
            if (view.previewBitmap == null) {
                view.previewBitmap = view.getPreViewBitmap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.postInvalidate();
    }

    @Override
    public final void onScaleChanged(float f) {
        // Zooming out below the initial scale is treated as the initial scale, and at that scale
        // the unscaled px sizes are rebuilt from the levels. For example, f = 0.8 with an initial
        // scale of 1.0 gives f = 1.0.
        if (f <= getInitScale()) {
            f = getInitScale();
            this.paintSizePx = DimensionUtil.dp2px(getContext(), this.paintSizeLevel);
            this.eraseSizePx = DimensionUtil.dp2px(getContext(), this.eraseSizeLevel);
            this.handleMarginPx = (float) DimensionUtil.dp2px(getContext(), this.cursorSizeLevel);
        }
        // The width is divided by the scale so the stroke covers the same screen width once the
        // canvas is scaled. For example, if dp2px(20) is 60 and the scale is 2, the width is 30
        // bitmap pixels.
        this.brushPaint.setStrokeWidth(DimensionUtil.dp2px(getContext(), this.paintSizeLevel) / f);
        this.eraserPaint.setStrokeWidth(DimensionUtil.dp2px(getContext(), this.eraseSizeLevel) / f);
        // Outline and cursor lines stay about 3 screen pixels thick; at scale 1.5 they are 2
        // bitmap pixels wide.
        float f2 = 3.0f / f;
        this.outlineStrokeWidth = f2;
        this.cursorPaint.setStrokeWidth(f2);
        // The blur is a fraction of the widths just set, so it has to be recomputed after every
        // rescale.
        updateBlurMask();
    }

    /**
     * Copies the active tool's scaled width (the eraser's for ERASE, the brush's otherwise) to the
     * three paints used for live drawing and recording, so a recorded stroke matches the cursor.
     */
    public final void updateSmearStrokeWidths() {
        this.drawPaint.setStrokeWidth((this.drawType == DrawType.ERASE ? this.eraserPaint : this.brushPaint).getStrokeWidth());
        this.blurPaint.setStrokeWidth((this.drawType == DrawType.ERASE ? this.eraserPaint : this.brushPaint).getStrokeWidth());
        this.smearPaint.setStrokeWidth((this.drawType == DrawType.ERASE ? this.eraserPaint : this.brushPaint).getStrokeWidth());
    }

    public final void redrawPaths() {
        try {
            this.overlayBitmap.eraseColor(Color.TRANSPARENT);
            // The overlay is rebuilt from scratch: it is cleared, the base mask is drawn, and then
            // every stored stroke is replayed in the order it was added.
            this.bufferCanvas.drawBitmap(this.maskBaseBitmap, 0.0f, 0.0f, null);
            CopyOnWriteArrayList<PaintStroke> copyOnWriteArrayList = this.pathList;
            for (PaintStroke paintStroke : copyOnWriteArrayList) {
                // A stroke recorded with hardness raises the view-wide flag; nothing here lowers
                // it.
                if (paintStroke.erasing) {
                    this.hasHardNess = true;
                }
                // Index 1 marks smear strokes and index 2 marks erase strokes; a stroke with any
                // other index is not replayed. Each one is drawn with the paint captured when it
                // was recorded.
                if (paintStroke.index == 2) {
                    this.bufferCanvas.drawPath(paintStroke.path, paintStroke.paint);
                } else if (paintStroke.index == 1) {
                    this.bufferCanvas.drawPath(paintStroke.path, paintStroke.paint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackColor(int i) {
        backColor = i;
        postInvalidate();
    }

    /**
     * z marks that a size is being set. z2 picks the eraser (true) or the brush (false). Widths
     * are set unscaled here, then rescaled by onScaleChanged().
     */
    public final void setPaintSize(int i, boolean z, boolean z2) {
        if (z) {
            if (z2) {
                this.eraseSizeLevel = i;
                this.eraseSizePx = DimensionUtil.dp2px(getContext(), this.eraseSizeLevel);
                this.eraserPaint.setStrokeWidth(this.eraseSizePx);
                this.eraserHintPaint.setStrokeWidth(this.eraseSizePx);
            } else {
                this.paintSizeLevel = i;
                this.paintSizePx = DimensionUtil.dp2px(getContext(), this.paintSizeLevel);
                this.drawPaint.setStrokeWidth(this.paintSizePx);
                this.brushPaint.setStrokeWidth(this.paintSizePx);
                this.blurPaint.setStrokeWidth(this.paintSizePx);
                this.smearPaint.setStrokeWidth(this.paintSizePx);
                this.outlinePaint.setStrokeWidth(this.paintSizePx);
                this.cursorStrokePaint.setStrokeWidth(this.paintSizePx);
            }
            // The radius follows the tool just set; for example an eraser size of 60 px gives
            // brushRadius 30.
            this.brushRadius = z2 ? this.eraseSizePx / 2.0f : this.paintSizePx / 2.0f;
        }
        // Setting a size clears the hardness-only display. z decides whether the size circle
        // shows.
        this.isHardNessDisabled = false;
        this.isShowingSizeCircle = z;
        // The brush and eraser widths set above are unscaled, so they are rescaled to the current
        // zoom right away. drawPaint, blurPaint and smearPaint keep the unscaled width until
        // updateSmearStrokeWidths runs in onDraw.
        onScaleChanged(getCurrentScale());
        postInvalidate();
    }

    public final void setHardness(int i, boolean z, boolean z2) {
        this.isShowingSizeCircle = false;
        // r is half of drawPaint's width, and the feather is r·(1 − i/100). With a width of 40 and
        // i = 75: r = 20, f = 20 − 15 = 5. With i = 100, f = 0 (hard); with i = 0, f = r (fully
        // soft).
        float strokeWidth = this.drawPaint.getStrokeWidth() / 2.0f;
        float f = strokeWidth - ((((float) i) * strokeWidth) / 100.0f);
        this.hardnessBlur = f;
        // z2 picks the eraser (true) or the brush (false). The ratio stores the feather relative
        // to the tool's radius, so the blur scales with zoom: 5 / (40 / 2) = 0.25.
        if (z2) {
            this.eraseHardnessLevel = i;
            this.eraseHardnessPx = f;
            this.eraseHardnessRatio = f / (this.eraseSizePx / 2.0f);
        } else {
            this.smearHardnessLevel = i;
            this.smearHardnessPx = f;
            this.smearHardnessRatio = f / (this.paintSizePx / 2.0f);
        }
        // This checks the stored eraser level whichever tool was just changed.
        if (this.eraseHardnessLevel < 100) {
            this.hasHardNess = true;
        }
        // This value is replaced right away by updateBlurMask, which recomputes blurRadius from
        // the scaled widths.
        this.blurRadius = this.hardnessBlur;
        this.blurPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.smearPaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        // z sets whether only the hardness circle is shown.
        this.isHardNessDisabled = z;
        updateBlurMask();
        onScaleChanged(getCurrentScale());
        postInvalidate();
    }

    public final void updateBlurMask() {
        try {
            // Each tool scales its own stroke width by its own ratio. For example, a brush width
            // of 30 with a ratio of 0.25 gives a blurRadius of 7.5 and a mask radius of 3.
            if (this.drawType == DrawType.ERASE) {
                this.blurRadius = this.eraserPaint.getStrokeWidth() * this.eraseHardnessRatio;
            } else {
                this.blurRadius = this.brushPaint.getStrokeWidth() * this.smearHardnessRatio;
            }
            // BlurMaskFilter requires a positive radius, so at zero hardness every filter is
            // removed and the method returns before any filter is built.
            if (this.blurRadius == 0.0f) {
                this.blurPaint.setMaskFilter(null);
                this.blurPaint.setMaskFilter(null);
                this.drawPaint.setMaskFilter(null);
                this.smearPaint.setMaskFilter(null);
                this.outlinePaint.setMaskFilter(null);
                return;
            }
            this.blurPaint.setMaskFilter(new BlurMaskFilter(this.blurRadius / 2.5f, BlurMaskFilter.Blur.NORMAL));
            this.drawPaint.setMaskFilter(new BlurMaskFilter(this.blurRadius / 2.5f, BlurMaskFilter.Blur.NORMAL));
            this.smearPaint.setMaskFilter(new BlurMaskFilter(this.blurRadius / 2.5f, BlurMaskFilter.Blur.NORMAL));
            // The outline blur always comes from the eraser feather, and it is skipped when that
            // feather is zero.
            if (this.eraseHardnessPx > 0.0f) {
                this.outlinePaint.setMaskFilter(new BlurMaskFilter(this.eraseHardnessPx / 2.5f, BlurMaskFilter.Blur.NORMAL));
            } else {
                this.outlinePaint.setMaskFilter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowBitmapCallBack(ShowBitmapCallBack showBitmapCallBack) {
        this.showBitmapCallBack = showBitmapCallBack;
    }

    /**
     * Packs sizes, hardness values and levels into a CropState by reusing its crop, translate and
     * size fields. setPaintProperty and setPathAndHardLess read the same fields back, so the
     * mapping must stay the same in all of them.
     */
    public CropState getHardNessAndSize() {
        CropState graffitiHardNeesState = new CropState();
        graffitiHardNeesState.cropRight = this.eraseHardnessRatio;
        graffitiHardNeesState.cropBottom = this.smearHardnessRatio;
        graffitiHardNeesState.cropLeft = this.eraseSizePx;
        graffitiHardNeesState.cropTop = this.paintSizePx;
        graffitiHardNeesState.translateX = this.eraseHardnessPx;
        graffitiHardNeesState.translateY = this.smearHardnessPx;
        graffitiHardNeesState.maxWidth = this.eraseHardnessLevel;
        graffitiHardNeesState.maxHeight = this.smearHardnessLevel;
        graffitiHardNeesState.initialWidth = this.eraseSizeLevel;
        graffitiHardNeesState.initialHeight = this.paintSizeLevel;
        return graffitiHardNeesState;
    }

    /**
     * The overlay is replayed before the paint changes, so stored strokes are drawn with their own
     * paints. The mode is set next, and the blur last, because it depends on the new tool's width
     * and ratio.
     */
    public void setDrawTypeWithInvalidate(DrawType drawType) {
        this.drawType = drawType;
        redrawPaths();
        setDrawTypePaint(drawType);
        updateBlurMask();
        postInvalidate();
    }

    /**
     * Returns the same field mapping as getHardNessAndSize.
     */
    public CropState getPaintProperty() {
        CropState graffitiState = new CropState();
        graffitiState.cropRight = this.eraseHardnessRatio;
        graffitiState.cropBottom = this.smearHardnessRatio;
        graffitiState.cropLeft = this.eraseSizePx;
        graffitiState.cropTop = this.paintSizePx;
        graffitiState.translateX = this.eraseHardnessPx;
        graffitiState.translateY = this.smearHardnessPx;
        graffitiState.maxWidth = this.eraseHardnessLevel;
        graffitiState.maxHeight = this.smearHardnessLevel;
        graffitiState.initialWidth = this.eraseSizeLevel;
        graffitiState.initialHeight = this.paintSizeLevel;
        return graffitiState;
    }

    /**
     * The order matters. onScaleChanged() rebuilds the scaled widths from the restored levels,
     * updateStrokeWidths copies them to the drawing paints, and only then is the blur derived from
     * them.
     */
    public void setPaintProperty(CropState graffitiState) {
        this.eraseHardnessRatio = graffitiState.cropRight;
        this.smearHardnessRatio = graffitiState.cropBottom;
        this.eraseSizePx = graffitiState.cropLeft;
        this.paintSizePx = graffitiState.cropTop;
        this.eraseHardnessPx = graffitiState.translateX;
        this.smearHardnessPx = graffitiState.translateY;
        this.eraseSizeLevel = graffitiState.initialWidth;
        this.paintSizeLevel = graffitiState.initialHeight;
        this.eraseHardnessLevel = graffitiState.maxWidth;
        this.smearHardnessLevel = graffitiState.maxHeight;
        // A restored eraser hardness below 100 raises the flag; restoring cannot lower it.
        if (this.eraseHardnessLevel < 100) {
            this.hasHardNess = true;
        }
        onScaleChanged(getCurrentScale());
        updateStrokeWidths();
        updateBlurMask();
        postInvalidate();
    }

    public final void updateStrokeWidths() {
        this.blurPaint.setStrokeWidth((this.drawType == DrawType.ERASE ? this.eraserPaint : this.brushPaint).getStrokeWidth());
        this.smearPaint.setStrokeWidth((this.drawType == DrawType.ERASE ? this.eraserPaint : this.brushPaint).getStrokeWidth());
        this.drawPaint.setStrokeWidth((this.drawType == DrawType.ERASE ? this.eraserPaint : this.brushPaint).getStrokeWidth());
    }

    /**
     * Restores a CropState the same way setPaintProperty does, in the same order of rescale, width
     * copy and blur.
     */
    public void setPathAndHardLess(CropState graffitiState) {
        this.eraseHardnessRatio = graffitiState.cropRight;
        this.smearHardnessRatio = graffitiState.cropBottom;
        this.eraseSizePx = graffitiState.cropLeft;
        this.paintSizePx = graffitiState.cropTop;
        this.eraseHardnessPx = graffitiState.translateX;
        this.smearHardnessPx = graffitiState.translateY;
        this.eraseSizeLevel = graffitiState.initialWidth;
        this.paintSizeLevel = graffitiState.initialHeight;
        this.eraseHardnessLevel = graffitiState.maxWidth;
        this.smearHardnessLevel = graffitiState.maxHeight;
        if (this.eraseHardnessLevel < 100) {
            this.hasHardNess = true;
        }
        onScaleChanged(getCurrentScale());
        updateStrokeWidths();
        updateBlurMask();
        postInvalidate();
    }

    private void setDrawTypePaint(DrawType drawType) {
        // NONE only removes the transfer mode. Any draw type other than the three named here
        // leaves drawPaint as it is.
        if (drawType == DrawType.NONE) {
            this.drawPaint.setXfermode(null);
        } else if (drawType == DrawType.ERASE) {
            // CLEAR sets the pixels under the stroke to fully transparent in the layer it is drawn
            // on.
            this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            this.drawPaint.setXfermode(this.xfermode);
        } else if (drawType == DrawType.SMEAR_COLOR) {
            // SRC writes the smear colour, alpha included, in place of the existing pixels instead
            // of blending with them.
            this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
            this.drawPaint.setXfermode(this.xfermode);
            this.drawPaint.setColor(Color.parseColor("#40FF2645"));
        }
    }

    /**
     * Expects a canvas already concatenated with viewMatrix. It draws the first bitmap present, in
     * the order composed, then result, then cut-out.
     */
    public final void drawResultBitmap(Canvas canvas) {
        Matrix matrix;
        if (this.composedBitmap != null) {
            if (this.backColor != -1000000) {
                // The background rectangle is in view coordinates, so the view matrix is undone
                // only for that fill, and the canvas is restored before the bitmap is drawn in
                // bitmap coordinates.
                Matrix currentMatrix = new Matrix();
                this.viewMatrix.invert(currentMatrix);
                canvas.save();
                canvas.concat(currentMatrix);
                this.backColorPaint.setColor(this.backColor);
                canvas.drawRect(this.bitmapVisibleRect.left, this.bitmapVisibleRect.top, this.bitmapVisibleRect.right, this.bitmapVisibleRect.bottom, this.backColorPaint);
                canvas.restore();
            }
            canvas.drawBitmap(this.composedBitmap, 0.0f, 0.0f, null);
        } else if (this.resultBitmap != null) {
            if (this.backColor != -1000000) {
                canvas.save();
                Matrix viewMatrixCopy = new Matrix();
                this.viewMatrix.invert(viewMatrixCopy);
                matrix = viewMatrixCopy;
                canvas.concat(matrix);
                this.backColorPaint.setColor(this.backColor);
                canvas.drawRect(this.bitmapVisibleRect.left, this.bitmapVisibleRect.top, this.bitmapVisibleRect.right, this.bitmapVisibleRect.bottom, this.backColorPaint);
                canvas.restore();
            }
            canvas.drawBitmap(this.resultBitmap, 0.0f, 0.0f, null);
        } else if (this.cutOutBitmap != null) {
            if (this.backColor != -1000000) {
                canvas.save();
                Matrix viewMatrixCopy = new Matrix();
                this.viewMatrix.invert(viewMatrixCopy);
                matrix = viewMatrixCopy;
                canvas.concat(matrix);
                this.backColorPaint.setColor(this.backColor);
                canvas.drawRect(this.bitmapVisibleRect.left, this.bitmapVisibleRect.top, this.bitmapVisibleRect.right, this.bitmapVisibleRect.bottom, this.backColorPaint);
                canvas.restore();
            }
            canvas.drawBitmap(this.cutOutBitmap, 0.0f, 0.0f, null);
        }
    }

    public void setRestore(boolean z) {
    }

    public void setTransparentBitmap(Bitmap bitmap) {
        // Gives the base view an empty ALPHA_8 image the size of the source, so it keeps the right
        // dimensions for its frames and scale while drawing nothing visible.
        setImage(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ALPHA_8));
    }

    public final void drawBaseAndOverlay(Canvas canvas, boolean z) {
        // Draws the cut-out and then the stroke overlay in bitmap coordinates, so the canvas must
        // already carry viewMatrix.
        canvas.drawBitmap(this.cutOutBitmap, 0.0f, 0.0f, null);
        if (this.overlayBitmap != null && this.bufferCanvas != null) {
            // z is true for the magnifier's pass, so the finished stroke is painted into the
            // buffer only once, during the main pass. This happens only in the frame after a
            // one-finger ACTION_UP.
            if (!z && this.currentPath != null) {
                MotionEvent motionEvent = this.lastMotionEvent;
                if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP && this.touchMode == DRAG) {
                    this.bufferCanvas.drawPath(this.currentPath, this.drawPaint);
                }
            }
            canvas.drawBitmap(this.overlayBitmap, 0.0f, 0.0f, null);
        }
    }

    public final void initCursorRects() {
        // Each rectangle is built once and sized from handleMarginPx at that moment. With a margin
        // of 60 on a 1080-wide screen, the right square is (960, 0)–(1080, 120) and the left
        // square is (0, 0)–(120, 120).
        if (this.topRightRect == null) {
            this.topRightRect = new RectF();
            this.topRightRect.left = ((float) DimensionUtil.getScreenWidth(getContext())) - (this.handleMarginPx * 2.0f);
            this.topRightRect.top = 0.0f;
            this.topRightRect.right = (float) DimensionUtil.getScreenWidth(getContext());
            this.topRightRect.bottom = this.handleMarginPx * 2.0f;
        }
        if (this.topLeftRect == null) {
            this.topLeftRect = new RectF();
            this.topLeftRect.left = 0.0f;
            this.topLeftRect.top = 0.0f;
            this.topLeftRect.right = this.handleMarginPx * 2.0f;
            this.topLeftRect.bottom = this.handleMarginPx * 2.0f;
        }
    }

    private void setSizeAndHardNess(Canvas canvas) {
        float f;
        // The circles are shown only while a tool is active; with no tool, both display flags are
        // cleared.
        if (this.drawType != DrawType.NONE) {
            if (this.isShowingSizeCircle || this.isHardNessDisabled) {
                // The canvas carries viewMatrix here, so it is undone so that the circles are
                // drawn in view coordinates at the centre of the original frame.
                Matrix inverseMatrix = new Matrix();
                this.viewMatrix.invert(inverseMatrix);
                canvas.save();
                canvas.concat(inverseMatrix);
                if (this.sizeCirclePaint != null) {
                    this.sizeCirclePaint.setAntiAlias(true);
                    this.sizeCirclePaint.setDither(true);
                    this.sizeCirclePaint.setColor(Color.parseColor("#80000000"));
                    this.sizeCirclePaint.setStyle(Paint.Style.FILL);
                }
                float centerX = this.bitmapOriginalFrame.centerX();
                float centerY = this.bitmapOriginalFrame.centerY();
                this.sizeCirclePaint.setMaskFilter(null);
                // The dark disc is left out in hardness-only display, so only the soft white
                // circle shows the feather.
                if (!this.isHardNessDisabled) {
                    canvas.drawCircle(centerX, centerY, this.cursorDiameter / 2.0f, this.sizeCirclePaint);
                }
                this.sizeCirclePaint.setColor(Color.WHITE);
                // The white circle uses the same feather-to-blur ratio (÷2.5) as the stroke
                // paints, and its radius is the unscaled tool size, so it previews the real edge.
                if (this.hardnessBlur > 0.0f) {
                    this.sizeCirclePaint.setMaskFilter(new BlurMaskFilter(this.hardnessBlur / 2.5f, BlurMaskFilter.Blur.NORMAL));
                } else {
                    this.sizeCirclePaint.setMaskFilter(null);
                }
                Paint paint = this.sizeCirclePaint;
                if (this.drawType == DrawType.ERASE) {
                    f = this.eraseSizePx;
                } else {
                    f = this.paintSizePx;
                }
                canvas.drawCircle(centerX, centerY, f / 2.0f, paint);
                canvas.restore();
            }
        } else {
            this.isShowingSizeCircle = false;
            this.isHardNessDisabled = false;
        }
        // This runs after drawBaseAndOverlay in the same onDraw, so the finished stroke has
        // already been painted into the buffer when the path is cleared.
        if (this.currentPath != null && this.lastMotionEvent != null && this.lastMotionEvent.getAction() == MotionEvent.ACTION_UP && this.touchMode == DRAG) {
            this.currentPath.reset();
        }
    }

    public final void drawVisibleFrame(Canvas canvas) {
        // With the preview showing or no tool selected, the frame is drawn only when bounds
        // display is on. The background colour is then filled in only when one is set and there is
        // no preview bitmap to show it.
        if (this.isPreviewShown || this.drawType == DrawType.NONE) {
            if (this.isShowingBounds) {
                canvas.save();
                if (this.bitmapVisibleRect != null) {
                    canvas.drawRect(this.bitmapVisibleRect.left, this.bitmapVisibleRect.top, this.bitmapVisibleRect.right, this.bitmapVisibleRect.bottom, this.visibleFramePaint);
                    if (!(this.backColor == -1000000 || this.previewBitmap != null)) {
                        this.backColorPaint.setColor(this.backColor);
                        canvas.drawRect(this.bitmapVisibleRect, this.backColorPaint);
                    }
                }
                canvas.restore();
                return;
            }
            return;
        }
        // While editing, the frame outline is always drawn.
        canvas.save();
        canvas.drawRect(this.bitmapVisibleRect.left, this.bitmapVisibleRect.top, this.bitmapVisibleRect.right, this.bitmapVisibleRect.bottom, this.visibleFramePaint);
        canvas.restore();
    }

    public final void drawCursor(Canvas canvas, float f, float f2, boolean z) {
        // No cursor is drawn during a zoom gesture (touchMode 2), but one is drawn before any
        // touch has been seen.
        if (this.drawType != DrawType.NONE && (this.lastMotionEvent == null || this.touchMode <= 1)) {
            if (this.isDrawing && !this.isBitmapMode) {
                if (this.drawType == DrawType.ERASE) {
                    this.cursorRadius = this.eraseSizePx / 2.0f;
                    this.brushRadius = this.eraserPaint.getStrokeWidth() / 2.0f;
                } else {
                    this.cursorRadius = this.paintSizePx / 2.0f;
                    this.brushRadius = this.brushPaint.getStrokeWidth() / 2.0f;
                }
                // z picks the magnifier's form: a radius from the unscaled size with
                // eraserCursorPaint. Otherwise the radius is half the zoom-scaled stroke width,
                // drawn with cursorPaint on the matrix-scaled canvas. Both radii are also stored
                // as a side effect.
                canvas.drawCircle(f, f2, z ? this.cursorRadius : this.brushRadius, z ? this.eraserCursorPaint : this.cursorPaint);
            }
        }
    }

    /**
     * Clamps the touch so that a square of half-side handleMarginPx around it stays inside the
     * visible frame, falling back to the whole view when there is no frame.
     */
    private int getMoveY() {
        float f = this.touchY;
        RectF bitmapVisibleFrame = getBitmapVisibleFrame();
        if (bitmapVisibleFrame == null) {
            bitmapVisibleFrame = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        }
        // For example, with a frame from 100 to 900 and a margin of 60, a touch at y = 120 becomes
        // 160 and one at y = 880 becomes 840.
        return (int) Math.max(bitmapVisibleFrame.top + this.handleMarginPx, Math.min(bitmapVisibleFrame.bottom - this.handleMarginPx, f));
    }

    private int getMoveX() {
        float f = this.touchX;
        RectF bitmapVisibleFrame = getBitmapVisibleFrame();
        if (bitmapVisibleFrame == null) {
            bitmapVisibleFrame = new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        }
        return (int) Math.max(bitmapVisibleFrame.left + this.handleMarginPx, Math.min(bitmapVisibleFrame.right - this.handleMarginPx, f));
    }

    /**
     * Undoes the view matrix and then draws a magnified copy only when the touch is inside the
     * visible frame.
     */
    public final void drawMagnifier(Canvas canvas) {
        if (this.cutOutBitmap != null) {
            canvas.save();
            Matrix inverseMatrix = new Matrix();
            this.viewMatrix.invert(inverseMatrix);
            canvas.concat(inverseMatrix);
            initCursorRects();
            if (this.bitmapVisibleRect.contains(this.touchX, this.touchY)) {
                // The magnifier moves away from the finger: a touch inside the top-right square
                // puts it on the left, and one inside the top-left square puts it on the right.
                // Anywhere else, it stays on the side it was last drawn on.
                if (this.topRightRect.contains(this.touchX, this.touchY)) {
                    drawMagnifierLeft(canvas);
                } else if (this.topLeftRect.contains(this.touchX, this.touchY)) {
                    getMoveX();
                    getWidth();
                    drawMagnifierRight(canvas);
                } else if (this.isOnLeft) {
                    drawMagnifierLeft(canvas);
                } else {
                    drawMagnifierRight(canvas);
                }
            }
            canvas.restore();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The base view draws the image first; everything below is drawn on top of it.
        super.onDraw(canvas);
        try {
            // The frame and matrix are re-read every frame so that panning and zooming by the base
            // view are followed.
            this.bitmapVisibleRect = getBitmapVisibleFrame();
            if (this.bitmapOriginalFrame == null) {
                this.bitmapOriginalFrame = getBitmapOriginalVisibleFrame();
            }
            this.viewMatrix = getCurrentMatrix();
            if (this.viewMatrix != null) {
                if (this.needsScaleUpdate) {
                    onScaleChanged(getCurrentScale());
                    this.needsScaleUpdate = false;
                }
                if (this.bitmapVisibleRect != null && this.cutOutBitmap != null) {
                    drawVisibleFrame(canvas);
                    canvas.save();
                    canvas.concat(this.viewMatrix);
                    // The preview replaces all editing layers. A valid bitmap ends the frame here,
                    // so no cursor, magnifier or circles are drawn; an invalid one falls through
                    // to normal drawing.
                    if (this.isPreviewShown) {
                        Bitmap bitmap = this.previewBitmap;
                        if (bitmap == null) {
                            bitmap = getPreViewBitmap();
                        }
                        if (BitmapUtils.isValid(bitmap)) {
                            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                            canvas.restore();
                            return;
                        }
                    }
                    if (this.isBitmapMode) {
                        drawResultBitmap(canvas);
                    } else if (this.drawType == DrawType.SMEAR_COLOR || this.drawType == DrawType.ERASE) {
                        // drawPaint, blurPaint and smearPaint are synced to the current zoom
                        // before the overlay may use drawPaint to commit a stroke.
                        updateSmearStrokeWidths();
                        drawBaseAndOverlay(canvas, false);
                        // The live trail is drawn only during a one-finger gesture. The visible
                        // frame is mapped back into bitmap coordinates so the trail is clipped to
                        // the image.
                        if (this.lastMotionEvent != null && this.touchMode == DRAG) {
                            this.inverseViewMatrix = new Matrix();
                            this.viewMatrix.invert(this.inverseViewMatrix);
                            this.inverseViewMatrix.mapRect(this.tempRect, this.bitmapVisibleRect);
                            canvas.save();
                            canvas.clipRect(this.tempRect);
                            canvas.drawPath(this.currentSmearPath, this.smearPaint);
                            canvas.restore();
                        }
                    } else {
                        // Any other draw type, including NONE, shows the finished result.
                        drawResultBitmap(canvas);
                    }
                    // lastTouchX/Y are in bitmap coordinates, which matches the canvas that still
                    // carries viewMatrix.
                    drawCursor(canvas, this.lastTouchX, this.lastTouchY, false);
                    if (!this.isBitmapMode && this.isDrawing) {
                        if (this.drawType == DrawType.SMEAR_COLOR || this.drawType == DrawType.ERASE) {
                            drawMagnifier(canvas);
                        }
                    }
                    // Called last because it resets currentPath after the commit that happened
                    // earlier in this frame.
                    setSizeAndHardNess(canvas);
                }
            }
        } catch (Throwable th) {
            // Catching Throwable keeps a drawing failure, such as a null frame or matrix part-way
            // through, from crashing the frame.
            th.printStackTrace();
        }
    }

    public interface ShowBitmapCallBack {
        void onHasPathsChanged(boolean z);
    }

    public DrawType getDrawType() {
        return drawType;
    }

    /**
     * Replaces the strokes, rebuilds the overlay and preview from them, and leaves invalidation to
     * the caller.
     */
    public final void setPathList(ArrayList arrayList) {
        this.pathList.clear();
        this.pathList.addAll(arrayList);
        redrawPaths();
        this.previewBitmap = getPreViewBitmap();
    }


    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean z = false;
        try {
            // Without a cut-out, or in bitmap mode, the base view handles the touch for panning
            // and zooming.
            if (this.cutOutBitmap == null) {
                return super.onTouchEvent(motionEvent);
            }
            if (this.isBitmapMode) {
                return super.onTouchEvent(motionEvent);
            }
            if (this.currentPath == null) {
                this.currentPath = new Path();
            }
            // A second finger switches to zoom; only exactly two pointers count.
            boolean z2 = motionEvent.getPointerCount() == 2;
            this.touchX = motionEvent.getX();
            this.touchY = motionEvent.getY();
            // The touch is mapped through the inverse view matrix, giving f and f2 in bitmap
            // coordinates, while touchX/touchY keep the raw view position.
            float[] fArr = new float[]{this.touchX, this.touchY};
            Matrix inverseMatrix = new Matrix();
            this.viewMatrix.invert(inverseMatrix);
            inverseMatrix.mapPoints(fArr);
            float f = fArr[0];
            float[] fArr2 = new float[]{f, this.touchY};
            Matrix inverseMatrix2 = new Matrix();
            this.viewMatrix.invert(inverseMatrix2);
            inverseMatrix2.mapPoints(fArr2);
            float f2 = fArr2[1];
            // A copy is kept so onDraw can later check whether the last event was an up.
            this.lastMotionEvent = MotionEvent.obtain(motionEvent);
            switch (motionEvent.getAction()) {
                //按下
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                // second pointer down
                case 261:
                    // The down cases share one branch: two pointers stop drawing, and one pointer
                    // starts a drag.
                    if (z2) {
                        this.isDrawing = false;
                        this.touchMode = ZOOM;
                    } else {
                        this.touchMode = DRAG;
                    }
                    // Zoom gestures, and drags with no tool selected, go to the base view.
                    if (this.touchMode != DRAG || this.drawType == DrawType.NONE) {
                        return super.onTouchEvent(motionEvent);
                    } else {
                        this.isDrawing = true;
                        // The outline restarts in view coordinates, while the smear trail and the
                        // stored path continue in bitmap coordinates.
                        this.outlinePath.reset();
                        this.outlinePath.moveTo(this.touchX, this.touchY);
                        this.currentSmearPath.moveTo(f, f2);
                        this.currentPath.moveTo(f, f2);
                    }
                    break;
                //移动
                case MotionEvent.ACTION_MOVE:
                    // Points are added only while drawing with a tool.
                    if (this.touchMode == DRAG && this.drawType != DrawType.NONE) {
                        this.currentPath.lineTo(f, f2);
                        this.outlinePath.lineTo(this.touchX, this.touchY);
                        this.currentSmearPath.lineTo(f, f2);
                    }
                    break;
                //抬起
                case MotionEvent.ACTION_UP:
                case 6:
                // second pointer up
                case 262:
                    // Ending a zoom gesture throws away any partial path. The trail is always
                    // cleared, and the base view also gets the up event.
                    if (this.touchMode != DRAG || this.drawType == DrawType.NONE) {
                        if (this.touchMode > DRAG) {
                            this.currentPath.reset();
                        }
                        this.currentSmearPath.reset();
                        invalidate();
                        return super.onTouchEvent(motionEvent);
                    }
                    // The stroke is frozen: the path, matrix, paints and frame bounds are all
                    // copied, so later tool or zoom changes do not alter it. currentPath itself is
                    // committed and reset by the next onDraw.
                    this.isDrawing = false;
                    Path path = new Path();
                    path.set(this.currentPath);
                    PaintStroke paintStroke = new PaintStroke(path, this.drawPaint.getColor());
                    Matrix matrix = new Matrix();
                    matrix.set(this.viewMatrix);
                    paintStroke.matrix = matrix;
                    Paint paint = new Paint();
                    paint.set(this.drawPaint);
                    Paint paint2 = new Paint();
                    paint2.set(this.blurPaint);
                    paintStroke.erasePaint = paint2;
                    if (this.bitmapVisibleRect != null) {
                        RectF rectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                        rectF.set(this.bitmapVisibleRect);
                        paintStroke.bounds = rectF;
                    }
                    // The index is what the replay loops switch on; strokes with other draw types
                    // keep the PaintStroke default.
                    if (this.drawType == DrawType.SMEAR_COLOR) {
                        paintStroke.index = 1;
                    } else if (this.drawType == DrawType.ERASE) {
                        paintStroke.index = 2;
                    }
                    paintStroke.paint = paint;
                    // The stroke records whether hardness was in use, so replays and getCutOutData
                    // can report it.
                    paintStroke.erasing = this.hasHardNess;
                    this.pathList.add(paintStroke);
                    this.currentSmearPath.reset();
                    // The work is queued on the single background thread, so the UI thread is not
                    // blocked.
                    executor.execute(new CompleterCallback(this, 26));
                    if (this.showBitmapCallBack != null) {
                        ShowBitmapCallBack showBitmapCallBack = this.showBitmapCallBack;
                        // The listener hears whether any strokes exist, which is always true right
                        // after one has been added.
                        if (this.pathList.size() > 0) {
                            z = true;
                        }
                        showBitmapCallBack.onHasPathsChanged(z);
                    }
                    break;
                default:
                    break;
            }
            // Only drags are consumed here; other modes still reach the base view.
            if (this.touchMode != DRAG) {
                return super.onTouchEvent(motionEvent);
            }
            // The cursor follows the last point in bitmap coordinates.
            this.lastTouchX = f;
            this.lastTouchY = f2;
            invalidate();
            return true;
        } catch (Throwable th) {
            th.printStackTrace();
            return super.onTouchEvent(motionEvent);
        }
    }

    /**
     * Builds the final look: the strokes are replayed onto a mask, the cut-out is masked with it,
     * and the result is put over the background. It returns null if either source bitmap is
     * invalid or anything throws.
     */
    private Bitmap getPreViewBitmap() {
        try {
            if (BitmapUtils.isValid(getCurrentBitmap()) && BitmapUtils.isValid(this.originBitmap)) {
                Paint paint = new Paint();
                // A mutable copy keeps originBitmap unchanged, so each preview starts from the
                // same base mask.
                Bitmap bitmap2 = this.originBitmap.copy(this.originBitmap.getConfig(), true);
                Canvas canvas = new Canvas(bitmap2);
                try {
                    for (PaintStroke paintStroke : this.pathList) {
                        // Erase strokes keep their CLEAR paint and cut holes in the mask.
                        if (paintStroke.index == 2) {
                            paint.set(paintStroke.paint);
                            canvas.drawPath(paintStroke.path, paint);
                        } else if (paintStroke.index == 1) {
                            paint.set(paintStroke.paint);
                            // Smear strokes lose their SRC mode and are drawn fully opaque, so
                            // they add solid coverage to the mask instead of their translucent
                            // on-screen tint.
                            paint.setXfermode(null);
                            paint.setAlpha(255);
                            canvas.drawPath(paintStroke.path, paint);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap createBitmap = Bitmap.createBitmap(getCurrentBitmap().getWidth(), getCurrentBitmap().getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(createBitmap);
                Bitmap bitmap = Bitmap.createBitmap(this.cutOutBitmap.getWidth(), this.cutOutBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas3 = new Canvas(bitmap);
                Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                // SRC_IN keeps cut-out pixels only where the mask drawn first has alpha; erased
                // areas become transparent and smeared areas are kept.
                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas3.drawBitmap(bitmap2, 0.0f, 0.0f, null);
                canvas3.drawBitmap(this.cutOutBitmap, 0.0f, 0.0f, paint2);
                // Without a background colour, createBitmap stays transparent.
                if (this.backColor == -1000000) {
                    canvas2.drawColor(Color.TRANSPARENT);
                } else {
                    canvas2.drawColor(this.backColor);
                }
                // The masked cut-out is stored before the background is added, so drawResultBitmap
                // and getCutOutData can put it over any colour.
                this.composedBitmap = bitmap.copy(bitmap.getConfig(), true);
                canvas2.drawBitmap(bitmap, 0.0f, 0.0f, null);
                return createBitmap;
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public IMGImageData getCutOutData() {
        Bitmap bitmap;
        IMGImageData imgCutData = new IMGImageData();
        imgCutData.setCutOutBackColor(this.backColor);
        imgCutData.setViewId(this.cutOutViewId);
        CopyOnWriteArrayList<PaintStroke> pathList = this.pathList;
        // The view's own stroke list object is passed on, not a copy.
        imgCutData.setPathList(pathList);
        imgCutData.setUseHardNess(this.hasHardNess);
        // The alpha mask is built the same way as in getPreViewBitmap, on a fresh copy of
        // originBitmap.
        if (BitmapUtils.isValid(this.originBitmap)) {
            bitmap = this.originBitmap.copy(this.originBitmap.getConfig(), true);
        } else {
            bitmap = null;
        }
        if (bitmap != null) {
            try {
                Paint paint = new Paint();
                Canvas canvas = new Canvas(bitmap);
                Iterator<PaintStroke> it = pathList.iterator();
                // After a full replay, the hardness flag is recomputed from the strokes and
                // replaces the value set above. If the replay throws, the earlier value stays.
                boolean needHard = false;
                while (it.hasNext()) {
                    PaintStroke paintStroke = it.next();
                    if (paintStroke.erasing) {
                        needHard = true;
                    }
                    if (paintStroke.index == 2) {
                        paint.set(paintStroke.paint);
                        canvas.drawPath(paintStroke.path, paint);
                    } else if (paintStroke.index == 1) {
                        paint.set(paintStroke.paint);
                        paint.setXfermode(null);
                        paint.setAlpha(255);
                        canvas.drawPath(paintStroke.path, paint);
                    }
                }
                imgCutData.setUseHardNess(needHard);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Bitmap bitmap2 = getCurrentBitmap();
        // With no base image, no data is returned, even though the mask has been built.
        if (bitmap2 == null) {
            return null;
        }
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(resultBitmap);
        // The object bitmap is the background colour, if one is set, under the first available
        // image in the order composed, preview, result, cut-out.
        if (this.backColor != -1000000) {
            canvas2.drawColor(this.backColor);
        }
        if (this.composedBitmap != null) {
            canvas2.drawBitmap(this.composedBitmap, 0.0f, 0.0f, null);
        } else if (this.previewBitmap != null) {
            canvas2.drawBitmap(this.previewBitmap, 0.0f, 0.0f, null);
        } else if (this.resultBitmap != null) {
            canvas2.drawBitmap(this.resultBitmap, 0.0f, 0.0f, null);
        } else if (this.cutOutBitmap != null) {
            canvas2.drawBitmap(this.cutOutBitmap, 0.0f, 0.0f, null);
        }
        imgCutData.setObjectBitmap(resultBitmap);
        imgCutData.setAlphaBitmap(bitmap);
        return imgCutData;
    }

    public Bitmap getOriginAlphaBitmap() {
        // Drawing onto an ALPHA_8 bitmap keeps only the cut-out's alpha channel. It needs
        // cutOutBitmap to be non-null.
        Bitmap createBitmap = Bitmap.createBitmap(this.cutOutBitmap.getWidth(), this.cutOutBitmap.getHeight(), Bitmap.Config.ALPHA_8);
        new Canvas(createBitmap).drawBitmap(this.cutOutBitmap, 0.0f, 0.0f, null);
        return createBitmap;
    }

    public Bitmap getMasicBackBitmap() {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(getCurrentBitmap().getWidth(), getCurrentBitmap().getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Matrix matrix = new Matrix();
            // The frame rectangle is in view coordinates, so the view matrix is undone for it, and
            // the restore puts the image back at bitmap coordinates.
            this.viewMatrix.invert(matrix);
            canvas.save();
            canvas.concat(matrix);
            canvas.drawRect(this.bitmapVisibleRect.left, this.bitmapVisibleRect.top, this.bitmapVisibleRect.right, this.bitmapVisibleRect.bottom, this.visibleFramePaint);
            canvas.restore();
            if (this.cutOutBitmap != null) {
                canvas.drawBitmap(this.cutOutBitmap, 0.0f, 0.0f, null);
            } else {
                canvas.drawBitmap(getCurrentBitmap(), 0.0f, 0.0f, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, including a null matrix or frame, the fallback bitmap is returned.
            bitmap = this.fallbackBitmap;
        }
        return bitmap;
    }

    public Bitmap getBitmapForAnimation() {
        return this.bitmapForAnimation;
    }

    public void setBitmapForAnimation(Bitmap bitmap) {
        this.bitmapForAnimation = bitmap;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Background work is stopped when the view leaves the window, and queued jobs are dropped.
        super.onDetachedFromWindow();
        if (this.executor != null) {
            try {
                if (!this.executor.isShutdown()) {
                    this.executor.shutdownNow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // The corner squares are set up once, at the first measure.
        initCursorRects();
    }

    /**
     * The canvas is shifted so that the square around the clamped touch lands at the top of the
     * view, magnifierOffset from the right edge. With width 1080, margin 60 and offset 20, it
     * spans x 940–1060 and y 0–120.
     */
    public final void drawMagnifierRight(Canvas canvas) {
        this.isOnLeft = false;
        int moveX = getMoveX();
        int moveY = getMoveY();
        canvas.translate((((float) getWidth()) - ((float) moveX)) - (this.handleMarginPx + this.magnifierOffset), (-((float) moveY)) + this.handleMarginPx);
        drawMagnifierContent(canvas, (int) (((float) moveX) - this.handleMarginPx), (int) (((float) moveY) - this.handleMarginPx), (int) (((float) moveX) + this.handleMarginPx), (int) (((float) moveY) + this.handleMarginPx));
    }

    /** While touching, the cut-out result replaces the editing layers (the title's press-to-compare). */
    public void setTouching(boolean touching) {
        this.isPreviewShown = touching;
        invalidate();
    }

    public void setShowSizeCircle(boolean z) {
    }

    /**
     * Draws into a rounded square (corner radius 30) given in view coordinates before the caller's
     * shift: the frame, the cut-out and overlay, the raw outline and the cursor, then a white
     * border.
     */
    public final void drawMagnifierContent(Canvas canvas, int i, int i2, int i3, int i4) {
        Path path = new Path();
        RectF rectF = new RectF((float) i, (float) i2, (float) i3, (float) i4);
        path.addRoundRect(rectF, 30.0f, 30.0f, Path.Direction.CW);
        canvas.clipPath(path);
        drawVisibleFrame(canvas);
        canvas.save();
        canvas.concat(this.viewMatrix);
        // The outline uses the unscaled brush size, because it is drawn in view coordinates
        // without the view matrix.
        this.outlinePaint.setStrokeWidth(this.paintSizePx);
        // z is true so this pass does not commit the finished stroke a second time.
        drawBaseAndOverlay(canvas, true);
        canvas.restore();
        if (this.outlinePath != null) {
            canvas.drawPath(this.outlinePath, this.outlinePaint);
        }
        drawCursor(canvas, this.touchX, this.touchY, true);
        RectF rectF2 = new RectF((float) i, (float) i2, (float) i3, (float) i4);
        if (this.borderPaint == null) {
            this.borderPaint = new Paint();
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setDither(true);
            this.borderPaint.setStrokeWidth(2.0f);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setColor(Color.WHITE);
        }
        this.borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectF2, 30.0f, 30.0f, this.borderPaint);
    }

    public void setLeft(boolean z) {
        this.isOnLeft = z;
    }

    public void setCutOutViewId(long j) {
        this.cutOutViewId = j;
    }

    public long getCutOutViewId() {
        return this.cutOutViewId;
    }

    /**
     * The shift puts the square around the clamped touch at the top-left, magnifierOffset in from
     * the left edge. With margin 60 and offset 20, it spans x 20–140 and y 0–120.
     */
    public final void drawMagnifierLeft(Canvas canvas) {
        this.isOnLeft = true;
        int moveX = getMoveX();
        int moveY = getMoveY();
        canvas.translate((-((float) moveX)) + this.handleMarginPx + this.magnifierOffset, (-((float) moveY)) + this.handleMarginPx);
        drawMagnifierContent(canvas, (int) (((float) moveX) - this.handleMarginPx), (int) (((float) moveY) - this.handleMarginPx), (int) (((float) moveX) + this.handleMarginPx), (int) (((float) moveY) + this.handleMarginPx));
    }
}
