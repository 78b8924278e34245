/*
 * Text view that shrinks the extra vertical space a plain single-line TextView adds around its
 * glyphs. During measurement it works out that extra space with a throwaway TextView, stores it in
 * additionalPadding and subtracts it from the height. Drawing then shifts the text up by a sixth
 * of it, so each draw depends on the most recent measure pass.
 */
package jallavan.cleaner.framework.widget;

import android.graphics.Canvas;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends AppCompatTextView {
   /**
    * The last computed extra height in pixels. It keeps its old value when a new measurement finds
    * no extra space, and starts at 0.
    */
   public int additionalPadding;

   private int getAdditionalPadding() {
      float textSize = getTextSize();
      TextView textView = new TextView(getContext());
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      textView.setLines(1);
      textView.measure(0, 0);
      // Example: a text size of 40 px and a measured line of 47 px give dy 7, so additionalPadding
      // becomes 7.
      float dy = (float) textView.getMeasuredHeight() - textSize;
      if (dy > 0.0F) {
         additionalPadding = (int) dy;
      }

      return additionalPadding;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      // Unary minus binds before the division, so with additionalPadding 7 the shift is -7 / 6 =
      // -1 px. Values below 6 give no shift at all.
      canvas.translate(0.0F, (float) (-this.additionalPadding / 6));
      super.onDraw(canvas);
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int additionalPadding = getAdditionalPadding();
      int hmode = MeasureSpec.getMode(heightMeasureSpec);
      // Only non-exact heights are recomputed. An exact height from the parent is passed on
      // unchanged.
      if (hmode != MeasureSpec.EXACTLY) {
         String text = this.getText().toString();
         float textSize = this.getTextSize();
         TextView textView = new TextView(this.getContext());
         // The same unit getAdditionalPadding uses.
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
         textView.setText(text);
         textView.measure(widthMeasureSpec, 0);
         int measuredHeight = textView.getMeasuredHeight();
         // Continuing the example with no padding: 47 + 0 + 0 - 7 = 40, so the view ends up
         // exactly as tall as its text size.
         int height = measuredHeight + this.getPaddingTop() + this.getPaddingBottom() - additionalPadding;

         heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   protected NoPaddingTextView() {
      super(null, null);
   }
}
