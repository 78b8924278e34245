/*
 * Color picker made of a hue bar and a saturation/value plate, each with a thumb. The current
 * color lives in the shared hsv array plus a separate alpha. setup loads an initial color and,
 * through onBind, attaches the touch handlers. Each touch updates hsv, moves the thumbs, notifies
 * the listener, and on finger-up calls selectColor on the ColorPickerKotlin subclass. setColor2
 * pushes a color in from outside once a listener exists.
 */
package me.selnotec.imaging.view.colorpicker;

import app.theme.ClickHandler;

import app.ui2.GlobalLayoutListener;
import app.ui2.ColorChangeListener;

import click.ViewClickHandler;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import me.selnotec.imaging.R;
import me.selnotec.imaging.dialog.Gallery2PaletteDialog;
import me.selnotec.imaging.view.CommonColorView;

import adapter.ItemAdapter;

public class ColorPickerView extends FrameLayout {

	/**
	 * Equals Color.TRANSPARENT.
	 */
	public static final int NONE = 0x00000000;
	public CommonColorView commonColors;
	public RecyclerView colorList;
	public ImageView rightButton;
	/**
	 * Alpha from 0 to 255, kept apart from hsv; it comes from the color given to setup or
	 * setColor2.
	 */
	public int alpha;
	public ImageView leftButton;
	public ViewGroup plateContainer;//调色板
	public ImageView plateThumb;//调色板小圆点
	public ColorPlateView colorPlate;
	public ImageView hueThumb;//rgb小图标
	public View hueBar;
	/**
	 * Hue is kept in [0, 360) by the hue handler, and saturation and value in [0, 1] by the
	 * plate's clamping.
	 */
	public final float[] hsv = new float[3];
	public ColorChangeListener listener;
	public int lastColor = -1;
	public ItemAdapter extraListener;


	public ColorPickerView(Context context, AttributeSet attr) {
		super(context, attr, 0);
		// Inflating with this as root attaches the layout to this FrameLayout, so the returned
		// view is this view.
		final View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_editimage_colorpicker, this);
		hueBar = view.findViewById(R.id.hue_bar);
		colorPlate = view.findViewById(R.id.color_plate);
		hueThumb = view.findViewById(R.id.hue_thumb);
		plateThumb = view.findViewById(R.id.plate_thumb);
		plateContainer = view.findViewById(R.id.plate_container);
		leftButton = view.findViewById(R.id.autoColorView);
		rightButton = view.findViewById(R.id.colorPlateView);
		ImageView okView = view.findViewById(R.id.okView);
		colorList = view.findViewById(R.id.colorRecycle);
		commonColors = view.findViewById(R.id.commonColors);

	}

	private void onBind() {
		// The cast requires this instance to be a ColorPickerKotlin; any other instance fails
		// here.
		final ColorPickerKotlin picker = (ColorPickerKotlin) this;
		leftButton.setOnClickListener(new ClickHandler(picker, 7));
		rightButton.setOnClickListener(new ViewClickHandler(picker, 5));
		hueBar.setOnTouchListener((v, e) -> handleHueTouch(e));
		colorPlate.setOnTouchListener((v, e) -> {
			final int action = e.getAction();
			// Only down, move and up are handled; other actions, such as cancel, return false and
			// change nothing.
			if (action != MotionEvent.ACTION_DOWN
					&& action != MotionEvent.ACTION_MOVE
					&& action != MotionEvent.ACTION_UP) {
				return false;
			}
			float x = e.getX();
			float y = e.getY();
			// Touches outside the plate are clamped to its edges, so saturation and value stay
			// within [0, 1].
			if (x < 0) {
				x = 0;
			}
			if (x > colorPlate.getMeasuredWidth()) {
				x = colorPlate.getMeasuredWidth();
			}
			if (y < 0) {
				y = 0;
			}
			if (y > colorPlate.getMeasuredHeight()) {
				y = colorPlate.getMeasuredHeight();
			}
			// Saturation grows from left to right and value falls from top to bottom: on a 300x200
			// plate, a touch at (150, 50) gives saturation 0.5 and value 0.75.
			setColorSat(1f / colorPlate.getMeasuredWidth() * x);
			setColorVal(1f - 1f / colorPlate.getMeasuredHeight() * y);
			updatePlateThumb();
			if (listener != null) {
				listener.onColorChanged(getColor());
			}
			// The listener sees every move, while selectColor runs only when the finger lifts.
			if (action == MotionEvent.ACTION_UP) {
				picker.selectColor(getColor());
			}
			return true;
		});
		getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(picker, this));
	}

	/** The hue bar's touch handling, also reached through EditTouchListener. */
	public static boolean onHueTouch(ColorPickerView view, MotionEvent e) {
		return view.handleHueTouch(e);
	}

	private boolean handleHueTouch(MotionEvent e) {
		final int action = e.getAction();
		if (action != MotionEvent.ACTION_DOWN
				&& action != MotionEvent.ACTION_MOVE
				&& action != MotionEvent.ACTION_UP) {
			return false;
		}
		float x = e.getX();
		if (x < 0) {
			x = 0;
		}
		// A touch past the right edge is pulled just inside it, so a bar 360 wide touched at x 400
		// gives x 359.999 and a hue of 359.999.
		if (x > hueBar.getMeasuredWidth()) {
			x = hueBar.getMeasuredWidth() - 0.001f; // to avoid 360 degree
		}
		float hue = (360f / hueBar.getMeasuredWidth()) * x;
		// A touch exactly at the width is not caught above and gives 360, which wraps to 0, the
		// same hue.
		if (hue == 360f) {
			hue = 0;
		}
		setColorHue(hue);
		// The plate redraws its gradient for the new hue, and saturation and value are kept.
		colorPlate.setHue(getColorHue());
		updateHueThumb();
		if (listener != null) {
			listener.onColorChanged(getColor());
		}
		if (action == MotionEvent.ACTION_UP) {
			((ColorPickerKotlin) this).selectColor(getColor());
		}
		return true;
	}

	/**
	 * Does nothing until a listener exists. Otherwise it copies the color's HSV and alpha into the
	 * shared state, moves the plate hue and both thumbs, and notifies the listener with the color
	 * exactly as given.
	 */
	public final void setColor2(int color) {
		if (listener != null) {
			float[] floatArray = new float[3];
			Color.colorToHSV(color, floatArray);
			this.hsv[0] = floatArray[0];
			this.hsv[1] = floatArray[1];
			this.hsv[2] = floatArray[2];
			Color.colorToHSV(color, this.hsv);
			alpha = Color.alpha(color);
			colorPlate.setHue(getColorHue());
			updateHueThumb();
			updatePlateThumb();
			listener.onColorChanged(color);
		}
	}

	public final void setup(int color, ColorChangeListener listener) {
		this.listener = listener;
		lastColor = color;
		final float[] hsv = this.hsv;
		Color.colorToHSV(color, hsv);
		alpha = Color.alpha(color);
		// For the input -1000000, hsv is replaced by that of -1 (hue 0, saturation 0, value 1)
		// before the plate hue is set; alpha still comes from the input.
		if (color == -1000000) {
			Color.colorToHSV(-1, hsv);
			colorPlate.setHue(getColorHue());
		} else {
			colorPlate.setHue(getColorHue());
		}
		// Touch handlers are attached only here, so the view ignores touches until setup runs.
		onBind();
	}

	/**
	 * 更新色块的位置
	 */
	public final void updateHueThumb() {
		View view = hueThumb;
		View bar = hueBar;
		// Hue maps linearly onto the bar: hue 180 on a 400px bar puts the thumb's centre 200px
		// past the bar's left edge.
		float leftMargin = (float) ((getColorHue() * bar.getMeasuredWidth()) / 360);
		if (leftMargin == bar.getMeasuredWidth()) {
			leftMargin = 0;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
		lp.leftMargin = (int) (leftMargin + bar.getLeft() - Math.floor(view.getMeasuredWidth() / 2));
		view.setLayoutParams(lp);
		// This tints the plate thumb, not the hue thumb, with the full current color.
		GradientDrawable drawable = (GradientDrawable) plateThumb.getDrawable();
		drawable.setColor(getColor());//根据当前值来变色
	}

	/**
	 * 更新小圆圈
	 */
	public final void updatePlateThumb() {
		// Inverse of the plate touch mapping: saturation 0.5 and value 0.75 on a 300x200 plate
		// give offsets 150 and 50, then shifted by the plate's position and half the thumb size,
		// minus the container padding.
		float leftMargin = getColorSat() * colorPlate.getMeasuredWidth();
		float topMargin = (1f - getColorVal()) * colorPlate.getMeasuredHeight();
		View thumb = plateThumb;
		ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
		lp.leftMargin = (int) (leftMargin + colorPlate.getLeft() - Math.floor(thumb.getMeasuredWidth() / 2) - plateContainer.getPaddingLeft());
		lp.topMargin = (int) (topMargin + colorPlate.getTop() - Math.floor(thumb.getMeasuredHeight() / 2) - plateContainer.getPaddingTop());
		thumb.setLayoutParams(lp);
		GradientDrawable drawable = (GradientDrawable) plateThumb.getDrawable();
		drawable.setColor(getColor());//根据当前值来变色
	}

	private int getColor() {
		// HSVToColor's opaque alpha is masked off and the stored alpha put in, so alpha 128 with
		// pure red gives 0x80FF0000.
		int rgb = Color.HSVToColor(hsv) & 0xffffff;
		return (alpha << 24) | rgb;
	}

	private float getColorHue() {
		return hsv[0];
	}

	private float getColorSat() {
		return hsv[1];
	}

	private float getColorVal() {
		return hsv[2];
	}

	private int getHueColor() {
		int rgb = Color.HSVToColor(new float[]{getColorHue(), 1f, 1f}) & 0xffffff;
		return (alpha << 24) | rgb;
	}

	private void setColorHue(float val) {
		hsv[0] = val;
	}

	private void setColorSat(float val) {
		hsv[1] = val;
	}

	private void setColorVal(float val) {
		hsv[2] = val;
	}

	/**
	 * Yields the same ARGB as getColor, using HSVToColor's alpha overload.
	 */
	public int getCurrentColor() {
		return Color.HSVToColor(alpha, hsv);
	}

	public ColorChangeListener getmListener() {
		return this.listener;
	}

	public void setmListener(ColorChangeListener colorChangeListener) {
		this.listener = colorChangeListener;
	}

	public ColorPickerView() {
		super(null);
	}
}
