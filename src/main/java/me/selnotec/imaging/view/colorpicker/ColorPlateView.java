/*
 * Paints the saturation/value square for one hue as a rounded rectangle with 8dp corners. A
 * vertical white-to-black gradient is multiplied with a horizontal white-to-hue gradient. setHue
 * changes only hsv[0] and redraws; saturation and value stay 1, so the horizontal gradient ends at
 * the pure hue.
 */
package me.selnotec.imaging.view.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ga.editor.basecommon.baseUtil.DimensionUtil;

public class ColorPlateView extends View {
	public LinearGradient gradient;
	public Paint paint;
	public final float[] hsv = new float[]{1f, 1f, 1f};
	public final RectF bounds;

	public ColorPlateView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		bounds = new RectF();
	}

	@SuppressLint("DrawAllocation")
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The paint and vertical gradient are built once, on the first draw, from the height at
		// that time; later size changes do not rebuild them.
		if (paint == null) {
			paint = new Paint();
			gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(),
					Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		}

		int color = Color.HSVToColor(hsv);
		// The horizontal gradient is rebuilt on every draw because it depends on the current hue
		// and width.
		LinearGradient l2 = new LinearGradient(0, 0, getMeasuredWidth(), 0,
				Color.WHITE, color, Shader.TileMode.CLAMP);

		ComposeShader shader = new ComposeShader(gradient, l2, PorterDuff.Mode.MULTIPLY);
		paint.setShader(shader);
		bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
		canvas.drawRoundRect(bounds, DimensionUtil.dpToPx(8.0F), DimensionUtil.dpToPx(8.0F), paint);
	}

	public void setHue(float hue) {
		hsv[0] = hue;
		invalidate();
	}
}
