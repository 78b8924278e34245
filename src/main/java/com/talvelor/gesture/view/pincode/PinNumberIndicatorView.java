/*
 * Draws a row of circleCount dots that shows PIN progress: dots up to currentIndex are filled in
 * the active or highlight colour, and the rest use the inactive colour as outlines or filled
 * circles. Sizes and colours come from styled attributes read once in the constructor, which also
 * fixes the measured size. setCurrentIndex moves the progress and redraws. When the
 * CompletionListener reports reversed, the index is mirrored and filling runs from the right end.
 * highlight recolours the filled dots.
 */
package com.talvelor.gesture.view.pincode;

import Za.ResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import callback.CompletionListener;

public class PinNumberIndicatorView extends View {

    public int currentIndex;
    
    public int dotSpacing;

    public int dotRadius;

    public Paint paint;

    public int measuredWidth;

    public int measuredHeight;

    public int activeColor;

    public int strokeRadius;

    public int inactiveColor;

    public int highlightColor;

    public boolean highlighted = false;

    public int circleCount;
    public int circleType;
    public CompletionListener resultCallback;

    public PinNumberIndicatorView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        // -1 means no digit entered, so no dot is filled.
        currentIndex = -1;
        // Without attributes nothing is configured: paint stays null and circleCount stays 0, so
        // onDraw draws no dots and onMeasure keeps the parent's size.
        if(attributeset != null){
            int defaultRadius = (int) (getResources().getDimension(2131165377));
            int defaultSpacing = (int) (getResources().getDimension(2131165378));
            float defaultSize = defaultRadius;
            TypedArray a = getContext().obtainStyledAttributes(attributeset, ResourceIds.textIds);
            try {
                defaultSize = a.getDimension(7, defaultSize);
                // The dot radius defaults to half the default spacing, not to the default radius
                // dimension read above.
                dotRadius = (int) a.getDimension(5, defaultSpacing / 2);
                dotSpacing = (int) a.getDimension(6, defaultSpacing);
                activeColor = a.getColor(4, getResources().getColor(2131099864));
                inactiveColor = a.getColor(0, getResources().getColor(2131099864));
                highlightColor = a.getColor(2, getResources().getColor(2131099888));
                circleCount = a.getInt(1, 4);
                circleType = a.getInt(3, 1);
            } finally {
                a.recycle();
            }
            // strokeRadius is half the attribute size rounded up; it pads the dots on every side,
            // and doubled it is the paint's stroke width.
            strokeRadius = (int) Math.ceil(defaultSize / 2);
            if (circleCount > 0) {
                int dotDiameter = 2 * dotRadius;
                // Example: 4 dots, radius 10, spacing 20, strokeRadius 2 give a width of 4 + (80 +
                // 60 + 2) = 146 and a height of 4 + 20 + 4 = 28; the circleCount / 2 term adds a
                // few pixels of slack.
                measuredWidth = 2 * strokeRadius + (dotDiameter * circleCount + (circleCount - 1) * dotSpacing + circleCount / 2);
                measuredHeight = 2 * strokeRadius + dotDiameter + 2 * strokeRadius;
            }
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(strokeRadius * 2);
            paint.setColor(activeColor);
        }
    }

    // Switches the filled dots to the highlight colour, if one is configured.
    public final void highlight() {
        // With no paint or a highlight colour of 0 the call does nothing; otherwise the flag makes
        // every later onDraw fill dots with highlightColor.
        if (paint != null && highlightColor != 0) {
            highlighted = true;
            paint.setColor(highlightColor);
            invalidate();
        }
    }

    public int getCircleCount() {
        return circleCount;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In reversed mode currentIndex already holds the mirrored value from setCurrentIndex, so
        // the dots from currentIndex to the right end are filled.
        if (resultCallback != null && resultCallback.isReversed()) {
            for (int revIndex = circleCount - 1; revIndex >= 0; --revIndex) {
                if (currentIndex >= 0 && revIndex >= currentIndex) {
                    paint.setStyle(android.graphics.Paint.Style.FILL);
                    paint.setColor(highlighted ? highlightColor : activeColor);
                } else {
                    paint.setColor(inactiveColor);
                    if (circleType == 1) {
                        paint.setStyle(Paint.Style.STROKE);
                    } else {
                        paint.setStyle(Paint.Style.FILL);
                    }
                }
                // Each centre sits one diameter plus dotSpacing after the previous one: with
                // radius 10, spacing 20 and strokeRadius 2, dot 1 is at x = 2 + 20 + 30 = 52 and y
                // = 12.
                int cx = strokeRadius + dotSpacing * revIndex + (2 * revIndex + 1) * dotRadius;
                int cy = strokeRadius + dotRadius;
                canvas.drawCircle(cx, cy, dotRadius, paint);
            }
        } else {
            for (int index = 0; index < circleCount; index++) {
                if (index <= currentIndex) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(highlighted ? highlightColor : activeColor);
                } else {
                    paint.setColor(inactiveColor);
                    if (circleType == 1) {
                        paint.setStyle(Paint.Style.STROKE);
                    } else {
                        paint.setStyle(Paint.Style.FILL);
                    }
                }
                int cx = strokeRadius + dotSpacing * index + (2 * index + 1) * dotRadius;
                int cy = strokeRadius + dotRadius;
                canvas.drawCircle(cx, cy, dotRadius, paint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The fixed size overrides the parent's measurement only when the constructor computed a
        // width, which needs attributes and a positive circleCount.
        if (measuredWidth > 0) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    public void setCurrentIndex(int index) {
        // index is a count of entered digits: 3 digits give currentIndex 2, filling dots 0 to 2,
        // and the value is capped at circleCount.
        currentIndex = Math.min(index - 1, circleCount);
        if(resultCallback != null && resultCallback.isReversed()){
            // Mirroring example with 4 dots: 1 digit gives 0, then 4 - 1 - 0 = 3, so only the
            // rightmost dot fills; 0 digits give -1, then 4, so none fill.
            currentIndex = circleCount - 1 - currentIndex;
        }

        invalidate();
    }

    public void setNormalCircleType(int circleType) {
        this.circleType = circleType;
    }

    public void setResultCallback(CompletionListener resultCallback) {
        this.resultCallback = resultCallback;
    }
}
