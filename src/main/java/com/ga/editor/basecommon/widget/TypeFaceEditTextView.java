/*
 * Sets an edit field's typeface once, at construction, from a string weight code read as the first
 * entry of ThemeAttrs.colorAttrs. Unlike the button and text view, it keeps no code and has no
 * refresh hook, so a typeface missing from TypefaceCache at that moment is not applied later.
 * Exceptions during attribute reading are caught and leave the inherited typeface.
 */
package com.ga.editor.basecommon.widget;

import app.theme.ThemeAttrs;
import app.theme.TypefaceCache;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class TypeFaceEditTextView extends AppCompatEditText {
    public TypeFaceEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.colorAttrs);
            try {
                String weightTypeFace = a.getString(0);
                if (weightTypeFace == null) {
                    // Returning here still runs the finally block, so the TypedArray is recycled
                    // when no code is set.
                    return;
                }
                // Starts at bold so that "2" and any unmatched code resolve to it; for example "4"
                // becomes regular and "7" stays bold.
                String tfString = "bold";
                switch (weightTypeFace) {
                    case "0":
                        tfString = "black";
                        break;
                    case "1":
                        tfString = "medium";
                        break;
                    case "3":
                        tfString = "semibold";
                        break;
                    case "4":
                        tfString = "regular";
                }
                Typeface typeface = TypefaceCache.getTypeface(tfString);
                if (typeface != null) {
                    setTypeface(typeface);
                } else {
                    // On a null result the same name is looked up a second time, and the typeface
                    // is applied only if that second lookup returns one.
                    switch (tfString) {
                        case "black":
                            typeface = TypefaceCache.getTypeface("black");
                            break;
                        case "medium":
                            typeface = TypefaceCache.getTypeface("medium");
                            break;
                        case "bold":
                            typeface = TypefaceCache.getTypeface("bold");
                            break;
                        case "regular":
                            typeface = TypefaceCache.getTypeface("regular");
                            break;
                        case "semibold":
                            typeface = TypefaceCache.getTypeface("semibold");
                            break;
                        default:
                            setTypeface(Typeface.DEFAULT);
                    }
                    if (typeface != null) {
                        setTypeface(typeface);
                    }
                }
            } finally {
                a.recycle();
            }
        } catch (Exception ignored) {
        }
    }
}
