/*
 * Sets a text view's typeface once, at construction, from an int code read as the first entry of
 * ThemeAttrs.sizeAttrs, and sets locale text direction whenever that read succeeds. There is no
 * retry, so a null from TypefaceCache leaves the inherited typeface.
 */
package com.ga.editor.basecommon.widget;

import app.theme.ThemeAttrs;
import app.theme.TypefaceCache;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class TypefaceTextView2 extends AppCompatTextView {
    public TypefaceTextView2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.sizeAttrs);
            try {
                // A missing attribute defaults to 4, which the switch maps to regular, as it does
                // any value outside 0 to 3.
                int textStyle = a.getInt(0, 4);
                setTextDirection(View.TEXT_DIRECTION_LOCALE);
                String tfString;

                switch (textStyle) {
                    case 0:
                        tfString = "black";
                        break;
                    case 1:
                        tfString = "medium";
                        break;
                    case 2:
                        tfString = "bold";
                        break;
                    case 3:
                        tfString = "semibold";
                        break;
                    default:
                        tfString = "regular";
                }
                Typeface typeface = TypefaceCache.getTypeface(tfString);
                if (typeface != null) {
                    setTypeface(typeface);
                }
            } finally {
                // Recycled in finally so an exception from the lookup does not skip it.
                a.recycle();
            }
        } catch (Exception ignored) {
        }
    }
}
