/*
 * A slider view that draws a gradient or bitmap track, a filled segment from the start or zero
 * point to the thumb, a round thumb and an optional bubble showing the value, and turns drags into
 * integers between minValue and maxValue. onMeasure fixes the track ends startX and endX, its
 * length, and the bubble and track lines. onDraw maps value to x and updateProgressFromTouch maps
 * x back to value with the same linear formula, mirrored from endX in right-to-left layouts. Touch
 * down, move and up update progress, the touching flag and the listener; setProgress sets the
 * value from code without notifying the listener.
 */
package lib.editor.widget;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import animation.AnimatorUpdateHandler;
import animation.SeekBarStyleable;

import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.language.LanguageUtils;

import font.FontLoader;

import app.lifecycle.AppLifecycleTracker;

public class CustomGradientSeekBar extends View {
    /**
     * Track gradient start colour used when the attribute at index 20 is absent.
     */
    public static final int DEFAULT_START_COLOR = Color.parseColor("#5A5957");
    public boolean addTextPlus = true;
    public final Paint bitmapPaint;
    public final Paint bubbleBitmapPaint;
    /**
     * Half the bubble height attribute (default 24dp); the bubble bitmap's top sits this far plus
     * bubbleOffsetY above bubbleY.
     */
    public final int bubbleHalfHeight;
    /**
     * Half of 45dp, subtracted from thumbX to get the bubble bitmap's left edge.
     */
    public final float bubbleHalfSize;
    public final boolean showBubble;
    /**
     * One quarter of the measured height, set in onMeasure; the bubble and its label are placed
     * relative to it.
     */
    public int bubbleY;
    /**
     * Three quarters of the measured height: the vertical centre of the track, the thumb and the
     * small dots.
     */
    public int centerY;
    /**
     * Keeps the bubble drawn when no finger is down; startTouch clears it and touching takes over.
     */
    public boolean bubbleShown;
    public final Rect dstRect;
    public final Paint dotPaint;
    /**
     * Fades bubble and label alpha from 1 to 0 over 600 ms through AnimatorUpdateHandler; a
     * failure to start the animator is only printed.
     */
    public final Runnable animationRunnable;
    public String fontName;
    public final int dotRadius;
    public final int thumbRadius;
    public final Paint textPaint;
    public final int textSize;
    public final RectF trackRect;
    public final Paint trackPaint;
    public final float trackHalfHeight;
    public final float bubbleOffsetY;
    public final float textOffsetY;
    public final Vibrator vibrator;
    public final Paint thumbPaint;
    public final Rect srcRect;
    public ValueAnimator fadeAnimator;
    public final Handler handler;
    public final int minHeight;
    public final int minWidth;
    public final int smallThumbRadius;
    public final Bitmap thumbBitmap;
    public final RectF progressRect;
    /**
     * Strip from the top of the view down to just above the thumb, rebuilt in onMeasure; with
     * needNoTouchArea set, a touch down inside it is refused.
     */
    public final RectF touchArea;
    public final int strokeWidth;
    public final int cornerRadius;
    public Paint edgePaint;
    public OnSeekBarChangeListener listener;
    public LinearGradient primaryGradient;
    public int[] primaryColors;
    public final LinearGradient whiteGradient;
    public final LinearGradient purpleGradient;
    public final LinearGradient pinkGreenGradient;
    public Bitmap customBackground;
    /**
     * -1 means no padding attribute was given; onMeasure then uses 15dp for the start and 18dp for
     * the end.
     */
    public int customStartPadding;
    public int customEndPadding;
    public int startColor;
    public int endColor;
    public int minValue;
    /**
     * setProgress and touch handling clamp this to minValue..maxValue; it starts at 0.
     */
    public int progress;
    public int maxValue;
    /**
     * maxValue minus minValue, recomputed in the constructor and setRange; it is the divisor in
     * both the value-to-x and x-to-value mappings.
     */
    public int range;
    public int smallThumbColor;
    public int startX;
    public int measuredHeight;
    public int endX;
    public int measuredWidth;
    public int progressColor;
    public int thumbColor;
    /**
     * endX minus startX in pixels, set in onMeasure.
     */
    public int trackLength;
    /**
     * Whether the last draw showed the label "0"; a hidden bubble gives an empty label, so this is
     * then false.
     */
    public boolean isZeroLabel;
    /** False while the code sets the progress, true once the user drags the thumb. */
    public boolean fromUser;
    public boolean needNoTouchArea;
    public boolean needShowDot;
    public boolean showEdges;
    public boolean showSmallThumb;
    public boolean showTrackDot = false;
    public boolean smallThumbWhite;
    /**
     * True while a finger is down or moving; the bubble is drawn while this or bubbleShown holds.
     */
    public boolean touching;
    /**
     * Set whenever a touch gives a nonzero value and cleared after the return-to-zero vibration,
     * so the vibration fires once per return to zero.
     */
    public boolean wasNonZero;
    /**
     * 0, 1 and 2 pick whiteGradient, purpleGradient and pinkGreenGradient in onDraw; any other
     * value, including the default -1, uses primaryGradient.
     */
    public int gradientStyle;

    public CustomGradientSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomGradientSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.customStartPadding = -1;
        this.customEndPadding = -1;
        this.progressColor = -1;
        this.thumbColor = -1;
        this.smallThumbColor = -1;
        this.smallThumbWhite = false;
        this.addTextPlus = true;
        this.fontName = "red_hat_bold";
        this.showSmallThumb = false;
        this.needShowDot = true;
        this.showEdges = true;
        this.gradientStyle = -1;
        this.touchArea = new RectF();
        this.needNoTouchArea = false;
        this.bubbleHalfSize = DimensionUtil.dpToPx(45.0f) / 2.0f;
        this.wasNonZero = true;
        this.isZeroLabel = true;
        this.handler = new Handler();
        this.animationRunnable = new Runnable() {
            @Override
            public final void run() {
                CustomGradientSeekBar bar = CustomGradientSeekBar.this;
                try {
                    bar.fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
                    bar.fadeAnimator.setDuration(600L);
                    bar.fadeAnimator.addUpdateListener(new AnimatorUpdateHandler(bar, 0));
                    bar.fadeAnimator.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Attributes are read by index into SeekBarStyleable.ATTRS, with the given defaults when
        // absent; the array is recycled once all are read.
        TypedArray array = context.obtainStyledAttributes(attrs, SeekBarStyleable.ATTRS, defStyleAttr, 0);
        this.bubbleOffsetY = DimensionUtil.dpToPx(10.2f);
        this.textOffsetY = DimensionUtil.dpToPx(1.2f);
        this.minValue = array.getInt(15, 0);
        this.maxValue = array.getInt(13, 100);
        this.trackHalfHeight = DimensionUtil.dpToPx(1.5f);
        this.startColor = array.getColor(20, DEFAULT_START_COLOR);
        this.endColor = array.getColor(12, -1);
        this.showBubble = array.getBoolean(10, true);
        this.showTrackDot = array.getBoolean(11, true);
        this.dotRadius = (int) array.getDimension(14, DimensionUtil.dpToPx(3.0f));
        this.thumbRadius = (int) array.getDimension(1, DimensionUtil.dpToPx(9.0f));
        // Paddings are only set when their attribute is present, so otherwise the -1 sentinel
        // survives.
        if (array.hasValue(2)) {
            this.customStartPadding = (int) array.getDimension(2, DimensionUtil.dpToPx(15.0f));
        }

        if (array.hasValue(3)) {
            this.customEndPadding = (int) array.getDimension(3, DimensionUtil.dpToPx(18.0f));
        }

        this.strokeWidth = (int) array.getDimension(0, DimensionUtil.dpToPx(4.0f));
        this.bubbleHalfHeight = (int) (array.getDimension(6, DimensionUtil.dpToPx(24.0f)) / 2.0f);
        this.cornerRadius = (int) array.getDimension(5, DimensionUtil.dpToPx(18.0f));
        this.progressColor = array.getColor(16, -1);
        this.thumbColor = array.getColor(23, -1);
        this.addTextPlus = array.getBoolean(21, true);
        this.showSmallThumb = array.getBoolean(17, false);
        this.fontName = array.getString(22);
        // Minimum height is 74dp with the bubble, leaving room above the track for it, and 35dp
        // without.
        float bubbleOffset = this.showBubble ? 74.0f : 35.0f;
        this.minHeight = (int) DimensionUtil.dpToPx(bubbleOffset);
        this.minWidth = (int) DimensionUtil.dpToPx(128.0f);
        this.textSize = (int) DimensionUtil.dpToPx(13.0f);
        array.recycle();

        Vibrator service = null;
        try {
            service = (Vibrator) getContext().getSystemService("vibrator");
        } catch (Exception e) {
            // Without the service the bar simply does not vibrate.
        }
        this.vibrator = service;

        // The bubble bitmap is scaled uniformly to fit 48x52 dp. If dpToPx gives 3 px per dp, a
        // 96x80 source yields sw 1.5 and sh 1.95, so scale 1.5 and 144x120 pixels. Any exception
        // or OutOfMemoryError keeps the unscaled source.
        Bitmap source = BitmapFactory.decodeResource(AppLifecycleTracker.getApplication().getResources(), 2131232438);
        int maxWidth = (int) DimensionUtil.dpToPx(48.0f);
        int maxHeight = (int) DimensionUtil.dpToPx(52.0f);
        Bitmap scaled;
        try {
            int w = source.getWidth();
            int h = source.getHeight();
            float sw = (float) maxWidth / (float) w;
            float sh = (float) maxHeight / (float) h;
            float scale = Math.min(sh, sw);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            scaled = Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
        } catch (OutOfMemoryError | Exception e) {
            scaled = null;
        }

        this.thumbBitmap = scaled != null ? scaled : source;
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.progress = 0;
        // range is set from the attribute values here and changes again only through setRange.
        this.range = this.maxValue - this.minValue;
        this.thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.thumbPaint.setStyle(Paint.Style.FILL);
        this.thumbPaint.setColor(this.thumbColor);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint.setColor(Color.parseColor("#D8D8D8"));
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint.setStrokeWidth(this.strokeWidth);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bubbleBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(Color.parseColor("#484B50"));
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // An empty font attribute falls back to red_hat_bold; the name is then looked up as a font
        // resource in the app package.
        if (TextUtils.isEmpty(this.fontName)) {
            this.fontName = "red_hat_bold";
        }

        Application application = AppLifecycleTracker.getApplication();
        int font = getResources().getIdentifier(this.fontName, "font", getContext().getPackageName());
        this.textPaint.setTypeface(FontLoader.load(font, application));
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.trackRect = new RectF();
        this.progressRect = new RectF();
        AppLifecycleTracker.getApplication();
        this.smallThumbRadius = (int) DimensionUtil.dpToPx(3.0f);
        // startX, endX and centerY are still 0 when these are built; onMeasure and
        // setGradientColors rebuild primaryGradient to span the measured track.
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        this.primaryColors = new int[]{this.startColor, this.endColor};
        this.primaryGradient = new LinearGradient((float) this.startX, (float) this.centerY, (float) this.endX, (float) this.centerY, this.startColor, this.endColor, tileMode);
        int[] colors = new int[]{Color.parseColor("#66ffffff"), Color.parseColor("#66ffffff")};
        this.whiteGradient = new LinearGradient((float) this.startX, (float) this.centerY, (float) this.endX, (float) this.centerY, colors, null, tileMode);
        colors = new int[]{Color.parseColor("#5A4EDE"), Color.parseColor("#FBF65A")};
        this.purpleGradient = new LinearGradient((float) this.startX, (float) this.centerY, (float) this.endX, (float) this.centerY, colors, null, tileMode);
        colors = new int[]{Color.parseColor("#71D450"), Color.parseColor("#DE6DB9")};
        this.pinkGreenGradient = new LinearGradient((float) this.startX, (float) this.centerY, (float) this.endX, (float) this.centerY, colors, null, tileMode);
    }

    /**
     * Controls whether the progress segment is drawn; like the other plain setters here it does
     * not invalidate, so the change shows on the next draw.
     */
    public void setLeftAndRight(boolean flag) {
        this.showEdges = flag;
    }

    public void setGradientStyle(int style) {
        this.gradientStyle = style;
        this.invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
        this.thumbPaint.setColor(thumbColor);
    }

    /**
     * Also sets smallThumbWhite, so with minValue -100 the zero mark is drawn in this colour.
     */
    public void setSmallThumbColor(int color) {
        this.smallThumbColor = color;
        this.smallThumbWhite = true;
    }

    public void setAddTextPlus(boolean add) {
        this.addTextPlus = add;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Clamps to the range, e.g. with -100..100 a value of 150 becomes 100. It then redraws
     * directly on the main thread or posts the redraw from other threads; the listener is not
     * called.
     */
    public void setProgress(int value) {
        if (value < this.minValue) {
            value = this.minValue;
        } else if (value > this.maxValue) {
            value = this.maxValue;
        }
        this.progress = value;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.invalidate();
        } else {
            this.postInvalidate();
        }
    }

    public void setNeedShowDot(boolean need) {
        this.needShowDot = need;
    }

    public void setShowSmallThumbColorWhite(boolean flag) {
        this.smallThumbWhite = flag;
    }

    public void setCustomProgressBg(Bitmap bitmap) {
        this.customBackground = bitmap;
    }

    public void setNeedNoTouchArea(boolean need) {
        this.needNoTouchArea = need;
    }

    /**
     * Integer.MIN_VALUE is the AT_MOST mode, which always takes the minimum size; other modes keep
     * the given size unless it is below the minimum.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        boolean isHeightAtMost = MeasureSpec.getMode(heightMeasureSpec) == Integer.MIN_VALUE;
        if (this.measuredHeight < this.minHeight || isHeightAtMost) {
            this.measuredHeight = this.minHeight;
        }

        boolean isWidthAtMost = MeasureSpec.getMode(widthMeasureSpec) == Integer.MIN_VALUE;
        if (this.measuredWidth < this.minWidth || isWidthAtMost) {
            this.measuredWidth = this.minWidth;
        }

        this.setMeasuredDimension(this.measuredWidth, this.measuredHeight);
        // Example if dpToPx gives 3 px per dp and no custom padding is set: width 360 gives startX
        // 45, endX 306 and trackLength 261; height 222 gives bubbleY 55 and centerY 165, since 222
        // / 4 is 55 in integer division.
        this.startX = this.customStartPadding >= 0 ? this.customStartPadding : (int) DimensionUtil.dpToPx(15.0f);
        this.endX = this.customEndPadding >= 0 ? this.measuredWidth - this.customEndPadding : (int) ((float) this.measuredWidth - DimensionUtil.dpToPx(18.0f));
        this.bubbleY = this.measuredHeight / 4;
        this.centerY = this.measuredHeight / 4 * 3;
        this.trackLength = this.endX - this.startX;
        this.primaryGradient = new LinearGradient((float) this.startX, (float) this.centerY, (float) this.endX, (float) this.centerY, this.primaryColors, null, Shader.TileMode.CLAMP);
        this.touchArea.set(0.0f, 0.0f, (float) this.measuredWidth, ((float) this.centerY) - this.trackHalfHeight - (float) this.thumbRadius);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Value to x: thumbX = round((progress - minValue) / range * trackLength + startX). With
        // -100..100, trackLength 261 and startX 45, progress 50 gives 150/200*261 + 45 = 240.75,
        // so 241, and the zero point lands at round(175.5) = 176.
        float thumbX = (float) Math.round((float) (this.progress - this.minValue) * 1.0F / (float) this.range * (float) this.trackLength + (float) this.startX);
        float zeroProgressX = (float) Math.round((float) (0 - this.minValue) * 1.0F / (float) this.range * (float) this.trackLength + (float) this.startX);
        // Right-to-left layouts measure the same distance leftwards from endX. In either
        // direction, with minValue 0 the segment runs from the track start to the thumb; otherwise
        // it runs between the zero point and the thumb, with the smaller x passed as left.
        if (LanguageUtils.isRtl(this.getContext())) {
            thumbX = (float) this.endX - (float) Math.round((float) (this.progress - this.minValue) * 1.0F / (float) this.range * (float) this.trackLength);
            zeroProgressX = (float) this.endX - (float) Math.round((float) (0 - this.minValue) * 1.0F / (float) this.range * (float) this.trackLength);
            if (this.minValue == 0) {
                if ((float) this.endX < thumbX) {
                    this.progressRect.set((float) this.endX, (float) this.centerY - this.trackHalfHeight, thumbX, (float) this.centerY + this.trackHalfHeight);
                } else {
                    this.progressRect.set(thumbX, (float) this.centerY - this.trackHalfHeight, (float) this.endX, (float) this.centerY + this.trackHalfHeight);
                }
            } else if (this.progress > 0) {
                this.progressRect.set(thumbX, (float) this.centerY - this.trackHalfHeight, zeroProgressX, (float) this.centerY + this.trackHalfHeight);
            } else {
                this.progressRect.set(zeroProgressX, (float) this.centerY - this.trackHalfHeight, thumbX, (float) this.centerY + this.trackHalfHeight);
            }
        } else if (this.minValue == 0) {
            this.progressRect.set((float) this.startX, (float) this.centerY - this.trackHalfHeight, thumbX, (float) this.centerY + this.trackHalfHeight);
        } else if (this.progress > 0) {
            if (thumbX > zeroProgressX) {
                this.progressRect.set(zeroProgressX, (float) this.centerY - this.trackHalfHeight, thumbX, (float) this.centerY + this.trackHalfHeight);
            } else {
                this.progressRect.set(thumbX, (float) this.centerY - this.trackHalfHeight, zeroProgressX, (float) this.centerY + this.trackHalfHeight);
            }
        } else if (thumbX < zeroProgressX) {
            this.progressRect.set(thumbX, (float) this.centerY - this.trackHalfHeight, zeroProgressX, (float) this.centerY + this.trackHalfHeight);
        } else {
            this.progressRect.set(zeroProgressX, (float) this.centerY - this.trackHalfHeight, thumbX, (float) this.centerY + this.trackHalfHeight);
        }

        // A live custom bitmap replaces the whole track and stretches from startX to endX, widened
        // by half the stroke at each end and strokeWidth tall around centerY; the centre dot and
        // gradient are then skipped.
        Bitmap customBg = this.customBackground;
        if (customBg != null && !customBg.isRecycled()) {
            this.srcRect.set(0, 0, customBg.getWidth(), customBg.getHeight());
            this.dstRect.set(this.startX - this.strokeWidth / 2, this.centerY - this.strokeWidth / 2, this.endX + this.strokeWidth / 2, this.centerY + this.strokeWidth / 2);
            canvas.drawBitmap(customBg, this.srcRect, this.dstRect, this.bitmapPaint);
        } else {
            if (this.showTrackDot) {
                // The dot sits at the track's midpoint, strokeWidth plus its own radius above
                // centerY.
                float dotX = (float) this.trackLength / 2.0F + (float) this.startX;
                float dotY = (float) (this.centerY - this.strokeWidth - this.dotRadius);
                canvas.drawCircle(dotX, dotY, (float) this.dotRadius, this.dotPaint);
            }

            if (LanguageUtils.isRtl(this.getContext())) {
                this.trackRect.set((float) this.startX, (float) this.centerY - this.trackHalfHeight, (float) this.endX, (float) this.centerY + this.trackHalfHeight);
            } else {
                this.trackRect.set((float) this.startX, (float) this.centerY - this.trackHalfHeight, (float) this.endX, (float) this.centerY + this.trackHalfHeight);
            }

            if (this.gradientStyle == 0) {
                this.trackPaint.setShader(this.whiteGradient);
            } else if (this.gradientStyle == 1) {
                this.trackPaint.setShader(this.purpleGradient);
            } else if (this.gradientStyle == 2) {
                this.trackPaint.setShader(this.pinkGreenGradient);
            } else {
                this.trackPaint.setShader(this.primaryGradient);
            }

            canvas.drawRoundRect(this.trackRect, (float) this.cornerRadius, (float) this.cornerRadius, this.trackPaint);
        }

        // The progress segment is filled in progressColor over the track, with the same corner
        // radius.
        if (this.showEdges) {
            this.edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.edgePaint.setColor(this.progressColor);
            canvas.drawRoundRect(this.progressRect, (float) this.cornerRadius, (float) this.cornerRadius, this.edgePaint);
        }

        String progressText;
        // The bubble shows while touching or while bubbleShown holds. Positive values get a
        // leading + when addTextPlus is set, negatives keep their minus sign, and zero is written
        // as 0.
        if (this.showBubble && (this.touching || this.bubbleShown)) {
            canvas.drawBitmap(this.thumbBitmap, thumbX - this.bubbleHalfSize, (float) (this.bubbleY - this.bubbleHalfHeight) - this.bubbleOffsetY, this.bubbleBitmapPaint);
            float descent = this.textPaint.descent();
            // Ascent is negative and descent positive, so half their sum is the offset from the
            // baseline to the text's middle; subtracting it centres the glyphs vertically on
            // bubbleY minus textOffsetY.
            float textHeight = (this.textPaint.ascent() + descent) / 2.0F;
            if (this.progress > 0 && this.addTextPlus) {
                StringBuilder sb = new StringBuilder();
                sb.append('+');
                sb.append(this.progress);
                progressText = sb.toString();
            } else {
                progressText = String.valueOf(this.progress);
            }

            if (this.progress == 0) {
                progressText = "0";
            }

            canvas.drawText(progressText, thumbX, (float) this.bubbleY - textHeight - this.textOffsetY, this.textPaint);
        } else {
            progressText = "";
        }

        // An empty label while the bubble is hidden makes this false, which lets the next return
        // to zero vibrate.
        this.isZeroLabel = progressText.equals("0");
        // Ranges starting at -100 mark the zero point with a small dot in smallThumbColor when
        // smallThumbWhite is set, else in thumbColor. The main thumb below reuses thumbPaint, so
        // it is drawn in whichever colour was set last.
        if (this.minValue == -100) {
            if (this.smallThumbWhite) {
                this.thumbPaint.setColor(this.smallThumbColor);
            } else {
                this.thumbPaint.setColor(this.thumbColor);
            }

            canvas.drawCircle(zeroProgressX, (float) this.centerY, (float) this.smallThumbRadius, this.thumbPaint);
        } else if (this.showSmallThumb) {
            this.thumbPaint.setColor(this.smallThumbColor);
            canvas.drawCircle(zeroProgressX, (float) this.centerY, (float) this.smallThumbRadius, this.thumbPaint);
        } else if (this.needShowDot) {
            // Otherwise a small dot marks the track start, which is endX in right-to-left layouts,
            // in the current thumbPaint colour.
            if (LanguageUtils.isRtl(this.getContext())) {
                canvas.drawCircle((float) this.endX, (float) this.centerY, (float) this.smallThumbRadius, this.thumbPaint);
            } else {
                canvas.drawCircle((float) this.startX, (float) this.centerY, (float) this.smallThumbRadius, this.thumbPaint);
            }
        }

        canvas.drawCircle(thumbX, (float) this.centerY, (float) this.thumbRadius, this.thumbPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled bar leaves touches to View's default handling.
        if (!this.isEnabled()) {
            return super.onTouchEvent(event);
        } else {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Returning false for the down inside touchArea means this view gets no further events
            // of that gesture.
            if (this.needNoTouchArea && this.touchArea.contains((float) x, (float) y) && event.getAction() == MotionEvent.ACTION_DOWN) {
                return false;
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.startTouch(x);
                        return true;
                    // Release or cancel clears touching and reports the final progress through
                    // onStartTouch; after that the bubble stays only if bubbleShown is set.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        this.touching = false;
                        this.invalidate();
                        if (this.listener != null) {
                            // The touch's final value: every listener commits on this call.
                            this.listener.onStartTouch(this.progress);
                        }

                        return super.onTouchEvent(event);
                    // Each move updates progress from x and keeps the bubble visible.
                    case MotionEvent.ACTION_MOVE:
                        this.updateProgressFromTouch(x);
                        this.touching = true;
                        this.invalidate();
                        return true;
                }

                return super.onTouchEvent(event);
            }
        }
    }

    /**
     * Runs on touch down: reports the value before the touch through onStopTouch, jumps progress
     * to the touched x, and shows the bubble at full alpha.
     */
    public final void startTouch(int touchX) {
        this.fromUser = true;
        if (this.listener != null) {
            this.listener.onStopTouch(this.progress);
        }

        this.updateProgressFromTouch(touchX);
        this.touching = true;
        this.bubbleShown = false;
        this.setBubbleAlpha(1.0F);
    }

    public final void updateProgressFromTouch(int touchX) {
        // x to value, the inverse of onDraw's mapping, then clamped. With the example above,
        // touchX 241 gives 196/261*200 - 100 = 50.19, rounded to 50; a left-to-right touch left of
        // startX clamps to minValue.
        int ratio = LanguageUtils.isRtl(this.getContext()) ? Math.round((float) (this.endX - touchX) * 1.0F / (float) this.trackLength * (float) this.range + (float) this.minValue) : Math.round((float) (touchX - this.startX) * 1.0F / (float) this.trackLength * (float) this.range + (float) this.minValue);
        ratio = LanguageUtils.isRtl(this.getContext()) ? (ratio < this.minValue ? this.minValue : (ratio > this.maxValue ? this.maxValue : ratio)) : (ratio < this.minValue ? this.minValue : (ratio > this.maxValue ? this.maxValue : ratio));
        if (ratio != 0) {
            this.wasNonZero = true;
        }

        // Progress only follows the touch when the value changed and a listener is registered;
        // each change is reported through onProgressChanged.
        if (ratio != this.progress && this.listener != null) {
            this.progress = ratio;
            // Vibrate once when the value comes back to zero.
            if (this.progress == 0 && this.wasNonZero) {
                // No vibration when the last drawn label was already 0.
                if (!this.isZeroLabel) {
                    VibrationEffect VIBRATION_EFFECT = VibrationEffect.createOneShot(50L, -1);

                    this.vibrator.vibrate(VIBRATION_EFFECT);
                }

                this.wasNonZero = false;
            }

            this.listener.onProgressChanged(this, this.progress);
        }

    }

    /**
     * Static hook that forwards an animated alpha to setBubbleAlpha.
     */
    public static void updateBubbleAlpha(CustomGradientSeekBar bar, float alpha) {
        bar.setBubbleAlpha(alpha);
    }

    /**
     * Alpha 0..1 is scaled to 0..255 with truncation, e.g. 0.5 gives 127, and applied to both the
     * bubble and its label.
     */
    private void setBubbleAlpha(float alpha) {
        this.bubbleBitmapPaint.setAlpha((int) (alpha * 255.0F));
        this.textPaint.setAlpha((int) (alpha * 255.0F));
        this.invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Recomputes range and hides the track dot; progress is not re-clamped and nothing is redrawn
     * here.
     */
    public final void setRange(int min, int max) {
        this.minValue = min;
        this.maxValue = max;
        this.showTrackDot = false;
        this.range = this.maxValue - this.minValue;
    }

    /**
     * Builds a three-stop gradient with color2 in the middle and drops any custom background so
     * the gradient track shows. onMeasure rebuilds it from primaryColors, so calling this before
     * layout still ends up spanning the measured track.
     */
    public final void setGradientColors(int color1, int color2, int color3) {
        this.startColor = color1;
        this.endColor = color3;
        this.customBackground = null;
        this.primaryColors = new int[]{this.startColor, color2, this.endColor};
        this.primaryGradient = new LinearGradient((float) this.startX, (float) this.centerY, (float) this.endX, (float) this.centerY, this.primaryColors, null, Shader.TileMode.CLAMP);
    }

    /**
     * onProgressChanged fires on each value change during a touch; onStopTouch receives the value
     * at touch down and onStartTouch the value at release or cancel.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(CustomGradientSeekBar seekBar, int progress);

        void onStartTouch(int value);

        void onStopTouch(int value);
    }
}
