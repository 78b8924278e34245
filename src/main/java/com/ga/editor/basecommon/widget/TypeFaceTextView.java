/*
 * Applies a named weight from TypefaceCache to a text view, either from a string code read as the
 * first entry of ThemeAttrs.colorAttrs at inflation or from an int passed to setTypeFace. A code
 * whose lookup returns null at construction is kept in weight so onRefresh can retry it;
 * setTypeFace keeps nothing. Failures while reading attributes are caught and leave the inherited
 * typeface.
 */
package com.ga.editor.basecommon.widget;

import app.theme.RefreshListener;
import app.theme.ThemeAttrs;
import app.theme.TypefaceCache;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class TypeFaceTextView extends AppCompatTextView implements RefreshListener {

    public String weight = "";

    public TypeFaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.colorAttrs);
            try {
                String weightTypeFace = a.getString(0);
                if (weightTypeFace == null) {
                    return;
                }
                // Locale text direction is set only when a weight code is present, since a missing
                // code returns before this line.
                setTextDirection(View.TEXT_DIRECTION_LOCALE);
                Typeface tf = null;
                // As in the button, "2" and unknown codes resolve to bold.
                switch (weightTypeFace) {
                    case "0":
                        tf = TypefaceCache.getTypeface("black");
                        break;
                    case "1":
                        tf = TypefaceCache.getTypeface("medium");
                        break;
                    default:
                        tf = TypefaceCache.getTypeface("bold");
                        break;
                    case "3":
                        tf = TypefaceCache.getTypeface("semibold");
                        break;
                    case "4":
                        tf = TypefaceCache.getTypeface("regular");
                }
                if (tf != null) {
                    setTypeface(tf);
                } else {
                    // Kept so onRefresh() can apply the typeface later
                    this.weight = weightTypeFace;
                }
            } finally {
                a.recycle();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onRefresh() {
        // Empty weight means the constructor's lookup succeeded or no code was set.
        if (weight.isEmpty()) {
            return;
        }
        Typeface tf = null;
        switch (weight) {
            case "0":
                tf = TypefaceCache.getTypeface("black");
                break;
            case "1":
                tf = TypefaceCache.getTypeface("medium");
                break;
            default:
                tf = TypefaceCache.getTypeface("bold");
                break;
            case "3":
                tf = TypefaceCache.getTypeface("semibold");
                break;
            case "4":
                tf = TypefaceCache.getTypeface("regular");
        }
        if (tf != null) {
            setTypeface(tf);
        }
    }

    /**
     * Int codes 0 to 3 map to black, medium, bold and semibold; every other value, such as -1 or
     * 4, gives regular, unlike string codes, where unknowns give bold. A null lookup leaves the
     * current typeface unchanged.
     */
    public void setTypeFace(int value) {
        String tfString;
        switch (value) {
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
    }

    /**
     * Reads no attributes, so weight stays empty and onRefresh returns at once.
     */
    public TypeFaceTextView(Context context) {
        super(context, null);
    }
}
