/*
 * A horizontal seek bar View that draws a rounded track filled with a linear gradient or a
 * caller-supplied bitmap, a white circular thumb, an optional center dot, an optional white
 * highlight strip, and the current value as text either beside the track or in a bubble above the
 * thumb. onMeasure fixes the track geometry (trackLeft, trackRight, trackLength, barCenterY,
 * labelBaseY) and rebuilds the gradient shader. onDraw maps progress to a thumb x-position from
 * that geometry, and onTouchEvent maps touch x back to progress through updateProgressFromX. In
 * right-to-left layouts both mappings measure from trackRight instead of trackLeft. Value changes
 * reach the OnSeekBarChangeListener only while a touch is being tracked.
 */
package lib.editor.widget;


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
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.lifecycle.AppLifecycleTracker;

import com.ga.editor.basecommon.baseUtil.DimensionUtil;
import com.ga.editor.basecommon.language.LanguageUtils;

import font.FontLoader;

public class GradientSeekBar extends View {
    public final Paint thumbPaint;
    public final Paint dotPaint;
    public final Paint trackPaint;
    public final Paint bitmapPaint;
    public final Paint bubblePaint;
    public final Paint textPaint;
    public Paint rectPaint;
    public Bitmap customProgressBg;
    public Bitmap bubbleBitmap;
    public LinearGradient gradientShader;
    /**
     * Colors for the shader that onMeasure rebuilds. gradientPositions stays null until
     * setGradientColors runs, and a null positions array makes LinearGradient space the colors
     * evenly.
     */
    private int[] gradientColors;
    private float[] gradientPositions;
    public int startColor;
    public int endColor;
    public boolean showDot = true;
    public final int textColor;
    public final int bubbleColor;
    public int centerDotColor;
    public int progress;
    public int min;
    public int max;
    /**
     * Computed only in the constructor as max - min. onDraw and updateProgressFromX divide by it,
     * so min == max gives non-finite positions there.
     */
    public int range;
    public float startX;
    /**
     * Thumb travel in pixels, set by onMeasure; without the bubble it is 53dp shorter than the
     * trackLeft..trackRight span, so the value text has room at the end.
     */
    public int trackLength;
    public final float halfThumbSize;
    public final int thumbRadius;
    public final int dotRadius;
    public final int trackStroke;
    public final int bubbleOffset;
    public final int cornerRadius;
    public final int minHeight;
    public final int minWidth;
    public final Rect srcRect;
    public final Rect dstRect;
    public final int textSize;
    public final float textOffset;
    public final float halfStroke;
    public final float textInset;
    public final float bubbleInset;
    /**
     * Set by onMeasure to a quarter and three quarters of the height, e.g. measuredHeight 192
     * gives labelBaseY 48 and barCenterY 144.
     */
    public int labelBaseY;
    public int barCenterY;
    public final RectF highlightRect;
    public final boolean showText;
    public boolean showBubble = false;
    public final boolean showSign;
    public Vibrator vibrator;
    public int textX;

    /**
     * x where the side label area starts in left-to-right layouts; onMeasure sets it to the full
     * width in bubble mode, otherwise 53dp less.
     */
    public int textRightX;
    public int trackLeft;
    public int trackRight;
    /**
     * Rewritten by every onDraw from the text it draws; updateProgressFromX vibrates on a snap to
     * zero only when this is false.
     */
    public boolean atDefault = true;
    public boolean verbose = true;
    /**
     * When true, onDraw also fills highlightRect in white between the reference point and the
     * thumb.
     */
    public boolean leftAndRight = false;
    public RectF rectBubbleLeft;
    public float thumbX;
    public int measuredHeight;
    public int measuredWidth;

    /**
     * Reads the styled attributes, scales the bubble bitmap, builds all paints and computes range.
     * The bubble bitmap and typeface are loaded through AppLifecycleTracker.getCurrentActivity()
     * rather than the passed context. The shader made at the end uses trackLeft and barCenterY
     * while they are still 0, so onMeasure replaces it before the first draw.
     */
    public GradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        getContext();
        this.halfThumbSize = DimensionUtil.dpToPxFloat(42) / 2.0f;

        this.showBubble = false;
        this.centerDotColor = -1;
        this.highlightRect = new RectF();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomGradientSeekBar, 0, 0);
        this.min = attributes.getInt(15, 0);
        this.max = attributes.getInt(13, 100);
        this.startColor = attributes.getColor(20, -1);
        this.textColor = attributes.getColor(7, -1);
        this.endColor = attributes.getColor(12, -1);
        this.showText = attributes.getBoolean(10, true);
        this.showBubble = attributes.getBoolean(19, false);
        this.showSign = attributes.getBoolean(18, true);
        float v = 3.0f;
        this.showDot = attributes.getBoolean(11, true);
        this.dotRadius = (int) attributes.getDimension(14, DimensionUtil.dpToPxFloat(v));
        this.thumbRadius = (int) attributes.getDimension(1, DimensionUtil.dpToPxFloat(9.0f));
        this.trackStroke = (int) attributes.getDimension(0, DimensionUtil.dpToPxFloat(4.0f));
        // Stored as half of the attribute dimension; onDraw uses it to offset the bubble and its
        // text vertically from labelBaseY.
        this.bubbleOffset = (int) (attributes.getDimension(6, DimensionUtil.dpToPxFloat(24.0f)) / 2.0f);
        attributes.getDimension(9, DimensionUtil.dpToPxFloat(34));
        this.cornerRadius = (int) attributes.getDimension(5, DimensionUtil.dpToPxFloat(18));
        this.bubbleColor = attributes.getColor(4, Color.parseColor("#A0000000"));
        attributes.getDimension(8, DimensionUtil.dpToPxFloat(16.0f));
        DimensionUtil.dpToPxFloat(10.0f);
        this.minHeight = (int) DimensionUtil.dpToPxFloat(64.0f);
        this.minWidth = (int) DimensionUtil.dpToPxFloat(128.0f);
        this.textSize = (int) DimensionUtil.dpToPxFloat(12.0f);
        this.textOffset = DimensionUtil.dpToPxFloat(6.2f);
        DimensionUtil.dpToPxFloat(2.2f);
        this.halfStroke = DimensionUtil.dpToPxFloat(1.5f);
        this.textInset = DimensionUtil.dpToPxFloat(22.0f);
        this.bubbleInset = DimensionUtil.dpToPxFloat(53.0f);
        AppLifecycleTracker.getCurrentActivity();
        DimensionUtil.dpToPxFloat(3.0f);

        attributes.recycle();
        try {
            this.vibrator = (Vibrator) this.getContext().getSystemService("vibrator");
        } catch (Exception ignored) {
        }
        if (this.bubbleBitmap == null) {
            bubbleBitmap = BitmapFactory.decodeResource(AppLifecycleTracker.getCurrentActivity().getResources(), R.drawable.round_review);
        }
        Bitmap bitmap = this.bubbleBitmap;
        int targetWidth = (int) DimensionUtil.dpToPxFloat(42);
        int targetHeight = (int) DimensionUtil.dpToPxFloat(47);
        try {
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            // Uniform scale so the bubble fits inside 42x47 dp with its aspect ratio kept. At
            // density 3 the target is 126x141 px, so a 100x200 source gets scale min(1.26, 0.705)
            // = 0.705 and becomes about 71x141.
            float scale = Math.min((float) targetWidth / (float) srcWidth, (float) targetHeight / (float) srcHeight);
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, m, true);
        } catch (OutOfMemoryError | Exception ignored) {
            bitmap = null;
        }
        this.bubbleBitmap = bitmap != null ? bitmap : this.bubbleBitmap;
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.progress = 0;
        this.range = this.max - this.min;
        this.thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.thumbPaint.setColor(Color.WHITE);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dotPaint.setColor(Color.parseColor("#D8D8D8"));
        this.trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.trackPaint.setStrokeWidth((float) this.trackStroke);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bubblePaint.setColor(this.bubbleColor);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize((float) this.textSize);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(FontLoader.load(R.font.ub_productsans_regular, AppLifecycleTracker.getCurrentActivity()));
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        new RectF();
        this.rectBubbleLeft = new RectF();
        // Two evenly spaced stops until setGradientColors supplies three.
        this.gradientColors = new int[]{this.startColor, this.endColor};
        this.gradientShader = new LinearGradient(this.trackLeft, (float) this.barCenterY, this.trackRight, (float) this.barCenterY, this.startColor, this.endColor, Shader.TileMode.CLAMP);
    }

    public final void setGradientColors(int start, int mid, int end) {
        this.startColor = start;
        this.endColor = end;
        this.customProgressBg = null;
        float[] positions = new float[]{0.0F, 0.5F, 1.0F};
        this.gradientColors = new int[]{this.startColor, mid, this.endColor};
        // Keeping gradientPositions lets onMeasure rebuild the same three-stop gradient when the
        // track bounds change.
        this.gradientPositions = positions;
        // The shader endpoints are taken from the track bounds at this moment and are rebuilt
        // by onMeasure. Clearing customProgressBg makes onDraw use the gradient again.
        this.gradientShader = new LinearGradient((float) this.trackLeft, (float) this.barCenterY, (float) this.trackRight, (float) this.barCenterY, this.gradientColors, positions, Shader.TileMode.CLAMP);
    }

    /**
     * Maps a touch x linearly onto min..max across trackLength, then clamps. Example: trackLeft
     * 45, trackLength 300, min -100, max 100 (range 200), x 195 gives (150 / 300) * 200 - 100 = 0.
     * In right-to-left layouts the distance is measured back from trackRight.
     */
    public final void updateProgressFromX(int x) {
        int newProgress;
        if (LanguageUtils.isRtl(getContext())) {
            newProgress = Math.round(1.0f * (float) (trackRight - x) / (float) trackLength * (float) this.range + this.min);
        } else {
            newProgress = Math.round(1.0f * (float) (x - trackLeft) / (float) trackLength * (float) this.range + this.min);
        }

        newProgress = (newProgress >= this.min) ? (Math.min(newProgress, this.max)) : this.min;

        // An unchanged value triggers no callback, so MOVE events inside one step stay silent.
        if (newProgress == this.progress) {
            return;
        }

        // Without a listener the method returns before storing the value, so touches do not move
        // the thumb.
        if (this.listener == null) {
            return;
        }

        this.progress = newProgress;

        // Snap small values near zero back to zero
        if (Math.abs(newProgress) <= 2 && newProgress != 0 && this.verbose) {
            // atDefault reflects the last drawn frame, so the buzz fires only when the value
            // enters the ±2 zone from a nonzero value.
            if (!this.atDefault) {
                this.vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE));
            }
            this.setProgress(0);
        }

        // Reports the field rather than newProgress, so after a snap the listener receives 0.
        this.listener.onProgressChanged(this, progress);
    }

    public OnSeekBarChangeListener listener;


    public void setColors(int start, int mid, int end) {
        setGradientColors(start, mid, end);
    }

    public void setLeftAndRight(boolean leftAndRight) {
        this.leftAndRight = leftAndRight;
    }

    public void setCenterColor(int color) {
        centerDotColor = color;
    }


    /**
     * While this bitmap is set and not recycled, onDraw stretches it over the track instead of the
     * gradient and center dot; setGradientColors clears it.
     */
    public void setCustomProgressBg(Bitmap customProgressBg) {

        this.customProgressBg = customProgressBg;
    }

    public void setVerbose(boolean verbose) {

        this.verbose = verbose;
    }

    public RectF getRectBubbleLeft() {
        return rectBubbleLeft;
    }

    /**
     * onDraw overwrites this rect on every gradient-path frame, so a rect passed here keeps only
     * its identity, not its bounds.
     */
    public void setmRectBubbleLeft(RectF mRectBubbleLeft) {

        this.rectBubbleLeft = mRectBubbleLeft;
    }

    /**
     * Computes thumbX and startX (the x of value 0) from progress, builds the highlight strip,
     * draws the track, then the optional highlight, bubble and label, and the thumb last so it
     * sits on top. Example: min -100, max 100, trackLength 300, trackLeft 45: progress 50 gives
     * thumbX 150 / 200 * 300 + 45 = 270 and startX 195.
     */
    @Override
    public final void onDraw(Canvas canvas) {

        thumbX = Math.round((progress - min) * 1.0f / range * trackLength + trackLeft);
        startX = Math.round((0 - min) * 1.0f / range * trackLength + trackLeft);

        if (LanguageUtils.isRtl(getContext())) {
            thumbX = (float) trackRight - Math.round((progress - min) * 1.0f / range * trackLength);
            startX = (float) trackRight - Math.round((0 - min) * 1.0f / range * trackLength);
        }

        // Right-to-left mirrors both positions from trackRight. A min other than 0 or 1 means the
        // strip spans between value 0 and the thumb; otherwise it spans from the thumb to
        // trackRight.
        if (LanguageUtils.isRtl(this.getContext())) {
            this.thumbX = (float) trackRight - Math.round((float) (progress - min) * 1.0F / (float) range * (float) trackLength);
            this.startX = (float) trackRight - Math.round((float) (0 - min) * 1.0F / (float) range * (float) trackLength);
            if (min != 0 && min != 1) {
                if (progress > 0) {
                    highlightRect.set(thumbX, barCenterY - halfStroke, startX, barCenterY + halfStroke);
                } else {
                    highlightRect.set(startX, barCenterY - halfStroke, thumbX, barCenterY + halfStroke);
                }
            } else {
                if ((float) trackRight < thumbX) {
                    highlightRect.set((float) trackRight, barCenterY - halfStroke, thumbX, barCenterY + halfStroke);
                } else {
                    highlightRect.set(thumbX, barCenterY - halfStroke, (float) trackRight, barCenterY + halfStroke);
                }
            }
        } else {
            // In left-to-right layouts the two edges are ordered so the RectF left is never
            // greater than its right, whichever side of zero the thumb is on. With min 0 or 1 the
            // strip runs from trackLeft to the thumb.
            if (min != 0 && min != 1) {
                if (progress > 0) {
                    if (thumbX > startX) {
                        highlightRect.set(startX, barCenterY - halfStroke, thumbX, barCenterY + halfStroke);
                    } else {
                        highlightRect.set(thumbX, barCenterY - halfStroke, startX, barCenterY + halfStroke);
                    }
                } else {
                    if (thumbX < startX) {
                        highlightRect.set(thumbX, barCenterY - halfStroke, startX, barCenterY + halfStroke);
                    } else {
                        highlightRect.set(startX, barCenterY - halfStroke, thumbX, barCenterY + halfStroke);
                    }
                }
            } else {
                highlightRect.set(trackLeft, barCenterY - halfStroke, thumbX, barCenterY + halfStroke);
            }
        }

        // Gradient path. Without a bubble, the drawn track is shortened by bubbleInset on the side
        // where the text sits, which is the right end in left-to-right layouts and the left end in
        // right-to-left ones. The result lines up with the reduced trackLength.
        if (customProgressBg == null || customProgressBg.isRecycled()) {
            trackPaint.setShader(gradientShader);

            if (LanguageUtils.isRtl(getContext())) {
                if (showBubble) {
                    rectBubbleLeft.set(trackLeft, barCenterY - halfStroke, trackRight, barCenterY + halfStroke);
                } else {
                    rectBubbleLeft.set(trackLeft + bubbleInset, barCenterY - halfStroke, trackRight, barCenterY + halfStroke);
                }
            } else {
                if (showBubble) {
                    rectBubbleLeft.set(trackLeft, barCenterY - halfStroke, trackRight, barCenterY + halfStroke);
                } else {
                    rectBubbleLeft.set(trackLeft, barCenterY - halfStroke, trackRight - bubbleInset, barCenterY + halfStroke);
                }
            }
            canvas.drawRoundRect(rectBubbleLeft, cornerRadius, cornerRadius, trackPaint);
            // Because trackLength is the thumb travel, this dot sits at the middle of that travel,
            // the position of (min + max) / 2. It is drawn in centerDotColor, which defaults to -1
            // (white).
            if (showDot) {
                dotPaint.setColor(centerDotColor);
                if (LanguageUtils.isRtl(getContext())) {
                    canvas.drawCircle((float) trackRight - ((float) trackLength / 2.0f), (float) barCenterY, (float) dotRadius, dotPaint);
                } else {
                    canvas.drawCircle((float) trackLeft + ((float) trackLength / 2.0f), (float) barCenterY, (float) dotRadius, dotPaint);
                }
            }
        } else {
            // Bitmap path: the whole bitmap is stretched into the track span, padded by half the
            // stroke on every side and not shortened by bubbleInset.
            srcRect.set(0, 0, customProgressBg.getWidth(), customProgressBg.getHeight());
            dstRect.set(trackLeft - trackStroke / 2, barCenterY - (trackStroke / 2), trackRight + (trackStroke / 2), barCenterY + (trackStroke / 2));
            canvas.drawBitmap(customProgressBg, srcRect, dstRect, this.bitmapPaint);
        }

        if (leftAndRight) {
            // A new Paint is made on every frame where this flag is set.
            rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rectPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(highlightRect, cornerRadius, cornerRadius, rectPaint);
        }

        // The bubble and its number appear only while a touch is tracked. halfThumbSize is half of
        // the 42dp bubble width, so the bubble is centered on the thumb.
        if (showText && this.touchHandled) {
            float thumbX = this.thumbX;
            if (showBubble) {
                canvas.drawBitmap(bubbleBitmap, thumbX - halfThumbSize, (float) labelBaseY - (float) bubbleOffset - textOffset, this.bubblePaint);
            }

            // ascent is negative, so this is the offset from the baseline to the glyphs' vertical
            // middle; subtracting it centers the text on a y value.
            float centeredText = (textPaint.descent() + textPaint.ascent()) / 2f;
            if (String.valueOf(progress).contains("-")) {
                // Negative values are shifted 4px left, presumably to balance the minus sign
                // against the center alignment.
                textX = (int) (thumbX - 4f);
            } else {
                textX = (int) thumbX;
            }

            if (showBubble) {
                canvas.drawText(String.valueOf(progress), textX, (float) labelBaseY - centeredText + (float) bubbleOffset - textOffset * 3 / 4f, this.textPaint);
            }
        }

        // Baseline that vertically centers the side label on the bar.
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        float centerY = (fontMetrics.descent + fontMetrics.ascent) / 2.0F;
        float baseline = (float) this.barCenterY - centerY;

        String text;


        if (showSign) {
            if (progress > 0) {
                text = "+" + progress;
            } else {
                text = String.valueOf(progress);
            }
        } else {
            text = String.valueOf(progress);
        }

        // Zero is always written as "0", even when showSign is true.
        if (progress == 0) text = "0";


        // The side label is center-aligned 22dp into the 53dp area kept free by onMeasure. Example
        // at density 3 and width 1080: textRightX 921, so the label centers at 987.
        if (!showBubble) {
            if (LanguageUtils.isRtl(this.getContext())) {
                canvas.drawText(text, this.trackLeft + textInset, baseline, this.textPaint);
            } else {
                canvas.drawText(text, textRightX + textInset, baseline, this.textPaint);
            }
        }
        if (text.equals("0") || text.equals(String.valueOf(min))) {
            atDefault = true;
        } else {
            atDefault = false;
        }

        // Drawn after the track, highlight and labels so the thumb covers them.
        canvas.drawCircle(thumbX, barCenterY, thumbRadius, this.thumbPaint);

    }

    /**
     * Uses the size from the spec, but falls back to 128x64 dp when that size is smaller or the
     * mode is AT_MOST, so wrap_content always yields the minimum. The track is inset 15dp on both
     * sides and the shader is rebuilt here from the current colors and positions.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (this.measuredHeight < minHeight || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            this.measuredHeight = this.minHeight;
        }

        if (this.measuredWidth < minWidth || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            this.measuredWidth = this.minWidth;
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight);

        getContext();
        this.trackLeft = (int) DimensionUtil.dpToPxFloat(15);
        this.trackRight = measuredWidth - trackLeft;
        this.labelBaseY = measuredHeight / 4;
        this.barCenterY = measuredHeight / 4 * 3;
        this.gradientShader = new LinearGradient((float) this.trackLeft, (float) this.barCenterY, (float) this.trackRight, (float) this.barCenterY, this.gradientColors, this.gradientPositions, Shader.TileMode.CLAMP);


        // Example at density 3 and width 1080, without a bubble: trackLeft 45, trackRight 1035,
        // trackLength 990 - 159 = 831, textRightX 921. Thumb travel then ends at 876, the same
        // place where onDraw ends the shortened track.
        if (this.showBubble) {
            this.trackLength = this.trackRight - this.trackLeft;
            this.textRightX = this.measuredWidth - 0;
        } else {
            this.trackLength = (int) ((float) (this.trackRight - this.trackLeft) - DimensionUtil.dpToPxFloat(53));
            this.textRightX = (int) ((float) this.measuredWidth - DimensionUtil.dpToPxFloat(53));
        }
    }

    public boolean touchHandled;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // A disabled bar falls back to default View handling and never updates progress.
        if (!this.isEnabled()) {
            return super.onTouchEvent(event);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The lower bound adds measuredHeight, so it lies beyond the view's height, and a
                // press is rejected mainly when it lands at or above barCenterY - thumbRadius.
                if (y <= barCenterY - thumbRadius || y >= measuredHeight + barCenterY + thumbRadius) {
                    break;
                }
                updateProgressFromX(x);
                touchHandled = true;
                break;
            // A lift ends tracking and reports the final value, but only for a press that was
            // accepted.
            case MotionEvent.ACTION_UP:
                if (touchHandled) {
                    touchHandled = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, progress);
                    }
                    break;
                }
                break;
            // A cancel ends tracking without notifying the listener.
            case MotionEvent.ACTION_CANCEL:
                if (touchHandled) {
                    touchHandled = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchHandled) {
                    updateProgressFromX(x);
                    Log.e("syy_slide", "mHandledTouch = true");
                    break;
                }

        }
        // Redraws after every event so the bubble shows or hides as touchHandled changes.
        // Returning false for a rejected press means this view gets no further events of that
        // gesture.
        invalidate();
        return touchHandled;
    }

    /**
     * Clamps to min..max and schedules a redraw; postInvalidate allows calls from any thread. The
     * listener is not notified.
     */
    public void setProgress(int value) {
        value = (value >= this.min) ? (Math.min(value, this.max)) : this.min;
        this.progress = value;
        this.postInvalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onProgressChanged fires from updateProgressFromX during tracked presses and moves;
     * onStopTrackingTouch fires once when a tracked press is lifted.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(GradientSeekBar view, int progress);

        void onStopTrackingTouch(GradientSeekBar view, int progress);
    }
}
