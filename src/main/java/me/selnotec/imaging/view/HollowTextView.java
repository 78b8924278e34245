/*
 * Draws text with an optional outline. When strokeWidth and strokeColor are set, onDraw paints a
 * stroked pass in strokeColor into an offscreen layer, then a white fill pass blended with
 * strokeXfermode, then the normal text in the remembered color. Temporary color switches go
 * through setTempTextColor so that setTextColor does not overwrite textColor. invalidate is
 * ignored while drawing is false, so the color changes made inside onDraw do not schedule further
 * redraws.
 */
package me.selnotec.imaging.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HollowTextView extends AppCompatTextView {

	/**
	 * The 颜色.
	 */
	public int textColor;
	public boolean tempColorSet;
	public float strokeWidth;
	public int strokeColor;
	public PorterDuffXfermode strokeXfermode;
	public boolean drawing;
	public RectF bounds = new RectF();

	public HollowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.textColor = getCurrentTextColor();
	}

	/**
	 * setTextColor clears the flag again, so only the next single call is exempt from updating
	 * textColor.
	 */
	private void setTempTextColor(int color) {
		this.tempColorSet = true;
		//重设颜色
		setTextColor(color);
	}

	@Override
	public final void invalidate() {
		// drawing starts false and is false during onDraw, so invalidations before the first
		// completed draw, or made while drawing, are dropped.
		if (this.drawing) {
			super.invalidate();
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		try {
			this.drawing = false;
			Paint paint = getPaint();
			// The outline passes run only when both conditions hold, for example strokeWidth 4
			// with strokeColor 0xFFFF0000; otherwise only the plain text is drawn.
			if (this.strokeWidth > 0f && this.strokeColor != 0) {
				canvas.save();
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setXfermode(null);
				// The layer is limited to bounds, which onMeasure sizes to include the stroke.
				canvas.saveLayer(this.bounds, null, Canvas.ALL_SAVE_FLAG);
				paint.setStrokeJoin(Paint.Join.ROUND);
				paint.setStrokeMiter(2.6f);
				setTempTextColor(this.strokeColor);
				paint.setStrokeWidth(this.strokeWidth);
				super.onDraw(canvas);
				paint.setStyle(Paint.Style.FILL);
				setTempTextColor(Color.WHITE);
				paint.setStrokeWidth(0);
				paint.setXfermode(this.strokeXfermode);
				super.onDraw(canvas);
				canvas.restore();
				canvas.restore();
			}
			paint.setXfermode(null);
			//重设颜色
			setTextColor(this.textColor);
			super.onDraw(canvas);
		} finally {
			// The finally block re-enables invalidate even if drawing throws.
			this.drawing = true;
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredWidth = getMeasuredWidth();
		int measuredHeight = getMeasuredHeight();
		// strokeWidth is added to each dimension and truncated, so 200x50 with strokeWidth 2.5
		// becomes 202x52; bounds gets the same size.
		setMeasuredDimension((int) (((float) measuredWidth) + this.strokeWidth), (int) (((float) measuredHeight) + this.strokeWidth));
		this.bounds.set(0.0f, 0.0f, (float) ((int) (((float) measuredWidth) + this.strokeWidth)), (float) ((int) (((float) measuredHeight) + this.strokeWidth)));
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		// Only genuine calls update the remembered color, which onDraw restores after its
		// temporary switches.
		if (!this.tempColorSet) {
			this.textColor = color;
		}
		this.tempColorSet = false;
	}

}
