/*
 * Applies one of five named typeface weights from TypefaceCache to a button. The weight is chosen
 * by a string code read as the first entry of ThemeAttrs.colorAttrs. When the cache returns null
 * at construction, the code is kept in weight, and onRefresh repeats the same lookup so a later
 * call can apply the typeface once the cache has it. Any exception while reading attributes is
 * caught, which leaves the inherited typeface in place.
 */
package com.ga.editor.basecommon.widget;

import app.theme.RefreshListener;
import app.theme.ThemeAttrs;
import app.theme.TypefaceCache;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class TypeFaceButton extends AppCompatButton implements RefreshListener {

    /**
     * Holds the weight code only after a failed lookup; empty means onRefresh has nothing to do.
     */
    public String weight = "";
    public TypeFaceButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.colorAttrs);
            try {
                String weightTypeFace = a.getString(0);
                if (weightTypeFace != null) {
                    Typeface tf = null;
                    // Codes map "0" to black, "1" to medium, "3" to semibold and "4" to regular;
                    // "2" and any other string fall to the default, bold, wherever that label sits
                    // in the switch.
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
                }
            } finally {
                // Recycling in finally also runs when the lookup throws.
                a.recycle();
            }
        } catch (Exception exception) {
        }
    }

    @Override
    public final void onRefresh() {
        // Empty weight means the constructor's lookup succeeded or no code was set, so there is
        // nothing to retry.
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
}
