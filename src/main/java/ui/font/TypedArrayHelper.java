/*
 * Static helpers for reading styled attributes. Color lists and drawables are resolved through
 * their resource id when the attribute holds a reference, and fall back to the array's own value
 * otherwise. Dimensions that point at a theme attribute are resolved against the current theme.
 */
package ui.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import compat.ColorResolver;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

public final class TypedArrayHelper {
    public static boolean isFontScaleLarge(Context context) {
        // The threshold is inclusive: a font scale of 1.3 counts as large, 1.15 does not.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            // getResourceId gives 0 when the value is not a reference, such as an inline color
            // literal, and that case goes to the fallback below.
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ColorResolver.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        // Also reached when resolving the id yields null. Returns null if the attribute is absent.
        return typedArray.getColorStateList(index);
    }

    public static ColorStateList getTintedColorStateList(Context context, TintTypedArray attributes, int index) {
        // Works like getColorStateList, but checks presence and reads the id through the wrapped
        // TypedArray, and uses the TintTypedArray for the fallback.
        TypedArray typedArray = attributes.getWrappedTypeArray();
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ColorResolver.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    public static int getDimensionPixelSize(Context context, TypedArray typedArray, int index, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        // Type 2 is a theme attribute reference, resolved against the current theme
        if (typedArray.getValue(index, typedValue) && typedValue.type == 2) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, defaultValue);
            // The temporary array is recycled before returning, as TypedArray requires.
            obtainStyledAttributes.recycle();
            return dimensionPixelSize;
        }
        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    public static Drawable getDrawable(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }
}
