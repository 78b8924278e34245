/*
 * Draws a horizontal ruler of 91 ticks for the angles -45 to +45, with a major tick every fifth
 * step and optional text labels. The constructor reads colors, text size and label visibility from
 * styled attributes and builds the paints. onMeasure sets centerOffset and widens the view past
 * its spec by the ruler length. onDraw lays the ticks out from centerOffset, so drawing relies on
 * measuring having run first.
 */
package com.lanbetec.photoeditor.croprotateperspective.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import android.util.TypedValue;

import com.lanbetec.photoeditor.croprotateperspective.CropResourceIds;

import units.AlphaBlendFilter;

public class StaticRulerView extends View {

    // Labels run from -45 to +45
    public final int mTickRange = 90;

    public final Paint mTickPaint;
    public final Paint mMajorTickPaint;
    public final TextPaint mTextPaint;
    /**
     * Pixel gap between ticks. onDraw places tick i at centerOffset + i * mTickSpacing, and
     * onMeasure uses the same value for the content width.
     */
    public final float mTickSpacing;
    public boolean mShowLabels = true;
    public final int mMinorTickLength;
    public final int mMajorTickLength;
    /**
     * Zero until onMeasure sets it to half the spec width.
     */
    public int centerOffset = 0;

    public StaticRulerView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        // Attribute indices: 1 is label visibility, 5 is label text size (default 10sp), 3 is
        // label color, 0 is middle line color and 4 is major tick color. Each color defaults to
        // white, and the array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CropResourceIds.extraAttrIds);
        typedArray.getBoolean(2, false);
        mShowLabels = typedArray.getBoolean(1, true);
        float labelTextSize = typedArray.getDimension(5, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
        int labelTextColor = typedArray.getColor(3, Color.parseColor("#ffffff"));
        int middleLineColor = typedArray.getColor(0, Color.parseColor("#ffffff"));
        int majorTickColor = typedArray.getColor(4, Color.parseColor("#ffffff"));
        typedArray.recycle();

        mTickSpacing = AlphaBlendFilter.toPixels(getContext(), 13.0f);
        mMinorTickLength = AlphaBlendFilter.toPixels(getContext(), 8.0f);
        mMajorTickLength = AlphaBlendFilter.toPixels(getContext(), 10.0f);
        new Scroller(context);
        new Rect();

        int lineWidth1 = AlphaBlendFilter.toPixels(context, 1.0f);
        int lineWidth2 = AlphaBlendFilter.toPixels(context, 1.0f);
        int lineWidth3 = AlphaBlendFilter.toPixels(context, 2.0f);

        mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTickPaint.setColor(Color.parseColor("#484B50"));
        mTickPaint.setAntiAlias(true);
        mTickPaint.setDither(true);
        mTickPaint.setStrokeWidth(lineWidth1);
        mTickPaint.setStyle(Paint.Style.STROKE);

        mMajorTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMajorTickPaint.setColor(majorTickColor);
        mMajorTickPaint.setAntiAlias(true);
        mMajorTickPaint.setDither(true);
        mMajorTickPaint.setStrokeWidth(lineWidth2);
        mMajorTickPaint.setStyle(Paint.Style.STROKE);

        Paint middleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        middleLinePaint.setColor(middleLineColor);
        middleLinePaint.setAntiAlias(true);
        middleLinePaint.setDither(true);
        middleLinePaint.setStrokeWidth(lineWidth3);
        middleLinePaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(labelTextSize);
        mTextPaint.setColor(labelTextColor);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        for (int i = 0; i <= mTickRange; i++) {
            float x = centerOffset + (i * mTickSpacing);

            if (i % 5 == 0) {
                canvas.drawLine(x, 0, x, mMajorTickLength, mMajorTickPaint);
                if (mShowLabels) {
                    // The label is i - 45, so i = 0 shows -45, i = 45 shows 0 and i = 90 shows 45.
                    String angle = String.valueOf(i - mTickRange / 2);
                    float textWidth = mTextPaint.measureText(angle);
                    // The label is centered on its tick by subtracting half its measured width,
                    // and its baseline sits at the view's bottom edge.
                    canvas.drawText(angle, x - textWidth / 2f, getHeight(), mTextPaint);
                }
            } else {
                // Minor ticks use the fixed-color paint and the shorter length.
                canvas.drawLine(x, 0, x, mMinorTickLength, mTickPaint);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        // A zero spec size falls back to the parent's measured width, and the cast requires the
        // parent to be a View.
        if (specWidth == 0)
            specWidth = ((View) getParent()).getMeasuredWidth();

        centerOffset = specWidth / 2;

        // With specWidth 1080 and a 39 px spacing, the content width is 3510 and the measured
        // width is 4590. The ticks then run from x = 540 to x = 4050, leaving 540 px of margin on
        // each side.
        int contentWidth = (int) (mTickRange * mTickSpacing);
        setMeasuredDimension(specWidth + contentWidth, MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Changes only the label font, then invalidates so the ruler is redrawn with it.
     */
    public void setTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        this.invalidate();
    }
}
