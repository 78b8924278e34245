/*
 * Plain AppCompatTextView, used as ChangeTextViewSpace's drawing copy; its onMeasure adds 0 to the
 * measured size, so sizing matches the superclass.
 */
package me.selnotec.imaging.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class OutlinedTextView extends AppCompatTextView {

	public OutlinedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension((int) (((float) getMeasuredWidth()) + (0.0f)), (int) (((float) getMeasuredHeight()) + (0.0f)));
	}
}
