/*
 * Draws a round colour swatch that can be selected, with an optional label and an optional faint
 * outer ring. The constructor reads sizes, colour and label settings from styled attributes and
 * prepares the paints. onMeasure stores the centre that onDraw uses, so drawing relies on a prior
 * measure pass. setColor and setSelected update state and post a redraw; setNeedOuterCircle does
 * not.
 */
package com.lanbetec.photoeditor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.lifecycle.AppLifecycleTracker;

import com.ga.editor.basecommon.baseUtil.DimensionUtil;

import com.lanbetec.photoeditor.ResourceIds;

import font.FontLoader;

public class ColorRadioButton extends View {
    /**
     * Stored here instead of in View's own state, since setSelected does not call super;
     * isSelected reads it back.
     */
    public boolean selected;
    /**
     * Set in onMeasure to half the measured width and height; zero until the first measure.
     */
    public float centerX;
    public float centerY;
    public final float radius;
    public final float strokeWidth;
    public final float outerRadius;
    public int color = -65536;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint outerPaint;
    public final Paint maskPaint;
    public final Paint textPaint;
    /**
     * When this is set the text attribute must be present, because onDraw calls text.length().
     */
    public final boolean showText;
    public final String text;
    public boolean showOuterCircle = true;

    public ColorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Indices 0 to 5 are positions in ResourceIds.attrIds and must follow its
        // order. The fallbacks are a 5dp radius, a 2dp stroke and a 10dp outer radius.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.attrIds, 0, 0);
        this.radius = ta.getDimension(1, (float) DimensionUtil.dp2px(context, 5.0F));
        this.strokeWidth = ta.getDimension(3, (float) DimensionUtil.dp2px(context, 2.0F));
        this.outerRadius = ta.getDimension(2, (float) DimensionUtil.dp2px(context, 10.0F));
        this.color = ta.getColor(0, -65536);
        this.showText = ta.getBoolean(4, false);
        this.text = ta.getString(5);
        // All values are read before the array is recycled; it must not be used afterwards.
        ta.recycle();
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        AppLifecycleTracker tracker = AppLifecycleTracker.INSTANCE;
        this.textPaint.setTypeface(FontLoader.loadFont(2131296260, AppLifecycleTracker.getAppContext()));
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.outerPaint.setStyle(Paint.Style.STROKE);
        this.fillPaint.setColor(this.color);
        this.strokePaint.setColor(this.color);
        this.maskPaint.setColor(this.color);
        this.textPaint.setColor(this.getResources().getColor(2131100869));
        // setTextSize takes pixels, so the label stays 36 px whatever the screen density.
        this.textPaint.setTextSize(36.0F);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        if (this.showOuterCircle) {
            this.outerPaint.setStrokeWidth(this.strokeWidth);
            // A faint ring of the same stroke width drawn at the full outer radius.
            this.outerPaint.setColor(Color.parseColor("#1affffff"));
            canvas.drawCircle(this.centerX, this.centerY, this.outerRadius, this.outerPaint);
        }
        // Unselected fills the whole outer radius; selected shrinks the fill to radius. With the
        // default sizes this is a 5dp dot inside a ring of 10dp.
        canvas.drawCircle(this.centerX, this.centerY, this.selected ? this.radius : this.outerRadius, this.fillPaint);
        if (this.showText) {
            Rect rect = new Rect();
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
            // Text starts two radii right of centre, and the baseline drops by half the text
            // height so the label sits around centerY; the halving is integer division.
            canvas.drawText(this.text, this.centerX + this.radius * 2.0F, this.centerY + (float) (rect.height() / 2), this.textPaint);
        }
        // Offsetting by half the stroke keeps the ring's outer edge at outerRadius, e.g. 10dp -
        // 1dp with the defaults. Without text but with the outer circle, the ring turns faint and
        // moves 8 px further in.
        if (this.selected) {
            if (!this.showText) {
                if (this.showOuterCircle) {
                    this.strokePaint.setColor(Color.parseColor("#1affffff"));
                    canvas.drawCircle(this.centerX, this.centerY, this.outerRadius - this.strokeWidth / 2.0F - 8.0F, this.strokePaint);
                } else {
                    canvas.drawCircle(this.centerX, this.centerY, this.outerRadius - this.strokeWidth / 2.0F, this.strokePaint);
                }
            } else {
                canvas.drawCircle(this.centerX, this.centerY, this.outerRadius - this.strokeWidth / 2.0F, this.strokePaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever the mode, so the view has no size of its own and fills
        // what the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.centerX = width / 2.0F;
        this.centerY = height / 2.0F;
        this.setMeasuredDimension(width, height);
    }

    public int getSecondaryColor() {
        return 0;
    }

    @Override
    public final boolean isSelected() {
        return this.selected;
    }

    public final void setColor(int color) {
        // All three colour paints change together so the fill, ring and mask stay the same colour.
        this.color = color;
        this.fillPaint.setColor(color);
        this.strokePaint.setColor(this.color);
        this.maskPaint.setColor(this.color);
        // Applied again on every colour change.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, (Paint) null);
        this.postInvalidate();
    }

    public int getColor() {
        return this.color;
    }

    public void setNeedOuterCircle(boolean showOuterCircle) {
        // Takes effect on the next draw, as no invalidate is posted here.
        this.showOuterCircle = showOuterCircle;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        this.postInvalidate();
    }
}
