/*
 * Text view that keeps a hidden OutlinedTextView in step with itself. Every text, size, spacing,
 * padding and layout setter, plus measure and layout, is forwarded to that copy. onDraw first
 * draws the copy twice into an offscreen layer with the copy's paint restyled, then draws this
 * view's own text on top.
 */
package me.selnotec.imaging.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ChangeTextViewSpace extends AppCompatTextView {

	public TextPaint paint;
	public CharSequence text;

	/**
	 * Creates the copy on first use with this view's context and no attributes; every member
	 * reaches the copy through here, so it exists whenever it is touched.
	 */
	private OutlinedTextView getOutlineTextView() {
		if (outlineTextView == null) {
			outlineTextView = new OutlinedTextView(getContext(), null);
		}
		return outlineTextView;
	}

	/**
	 * Returns the CharSequence last passed to setText rather than TextView's internal buffer, and
	 * null before any setText call.
	 */
	@Override
	public CharSequence getText() {
		return text;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// i stays 0, so both passes below use a stroke width of 0.
		int i = 0;
		canvas.save();
		// The copy's paint is changed in place, so it keeps the FILL style and null xfermode left
		// by the second pass.
		this.paint = getOutlineTextView().getPaint();
		this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.paint.setXfermode(null);
		// Two saves are matched by the two restores below: the first restore composites this
		// layer, and the second undoes canvas.save.
		canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
		this.paint.setStrokeJoin(Paint.Join.ROUND);
		this.paint.setStrokeMiter(2.6f);
		// Fully transparent, so both passes draw the copy's glyphs with zero alpha.
		getOutlineTextView().setTextColor(Color.TRANSPARENT);
		this.paint.setStrokeWidth(i);
		getOutlineTextView().draw(canvas);
		this.paint.setStyle(Paint.Style.FILL);
		this.paint.setStrokeWidth(i);
		this.paint.setXfermode(null);
		getOutlineTextView().draw(canvas);
		canvas.restore();
		canvas.restore();
		// This view's own text is drawn last, over the composited copy, with its normal paint.
		super.onDraw(canvas);
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The copy receives the same coordinates this view gets from its parent.
		getOutlineTextView().layout(left, top, right, bottom);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The copy is measured with the same specs, and adding 0f leaves this view's measured size
		// unchanged.
		getOutlineTextView().measure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension((int) (((float) getMeasuredWidth()) + (0.0f)), (int) (((float) getMeasuredHeight()) + (0.0f)));
	}

	@Override
	public void setGravity(int gravity) {
		// Each setter applies the value here and then forwards the same value to the copy, keeping
		// both views' text metrics aligned.
		super.setGravity(gravity);
		getOutlineTextView().setGravity(gravity);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		getOutlineTextView().setLayoutParams(params);
	}

	@Override
	public void setLetterSpacing(float letterSpacing) {
		super.setLetterSpacing(letterSpacing);
		getOutlineTextView().setLetterSpacing(letterSpacing);
	}

	@Override
	public final void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		getOutlineTextView().setLineSpacing(add, mult);
	}

	@Override
	public final void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		getOutlineTextView().setPadding(left, top, right, bottom);
	}

	public OutlinedTextView outlineTextView;

	@Override
	public final void setText(CharSequence text2, TextView.BufferType type) {
		// The field is stored before delegating, and the copy receives the same text and buffer
		// type.
		this.text = text2;
		super.setText(text2, type);
		getOutlineTextView().setText(this.text, type);
	}

	@Override
	public void setTextAlignment(int textAlignment) {
		super.setTextAlignment(textAlignment);
		getOutlineTextView().setTextAlignment(textAlignment);
	}

	@Override
	public void setTextDirection(int textDirection) {
		super.setTextDirection(textDirection);
		getOutlineTextView().setTextDirection(textDirection);
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		getOutlineTextView().setTextSize(size);
	}

	@Override
	public void setTypeface(Typeface tf) {
		super.setTypeface(tf);
		getOutlineTextView().setTypeface(tf);
	}

	@Override
	public final void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		getOutlineTextView().setTextSize(unit, size);
	}

	protected ChangeTextViewSpace() {
		super(null, null);
	}
}
