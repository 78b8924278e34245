package com.ga.editor.basecommon.widget.container;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Shows the size of the graffiti brush as a circle in its centre: a ring while the thickness is
 * changed, a disc of the brush's opacity while the opacity is changed.
 */
public class BrushPreviewView extends View {

    public enum Mode { STROKE, FILL }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Mode mode = Mode.STROKE;
    private float radius;
    private int alphaValue = 255;

    public BrushPreviewView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    public int getAlphaValue() {
        return alphaValue;
    }

    public void setAlphaValue(int alphaValue) {
        this.alphaValue = alphaValue;
        invalidate();
    }

    /** The width and height the circle needs: its diameter plus the ring's width. */
    public float getRealSize() {
        return radius * 2f + paint.getStrokeWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Math.ceil(getRealSize());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == Mode.STROKE) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha(255);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(Math.max(0, Math.min(255, alphaValue)));
        }
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
