/*
 * Builds chip backgrounds and loads fonts from styled attributes. createChipDrawable reads corner
 * radii, fill colors and a stroke from a TypedArray and returns a new GradientDrawable when any
 * radius is set, otherwise the caller's default drawable. getStyleTypeface chooses a font resource
 * for a Typeface style and loads it through FontLoader, using the application instance as context.
 */
package app.theme;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;

import app.base.BaseApplication;
import font.FontLoader;

public final class ChipDrawables {
    public static SparseArray<Typeface> typefacesByStyle;

    public static Drawable createChipDrawable(TypedArray attrs, Drawable defaultDrawable) {
        Drawable firstLayer;
        // Styleable indexes: four corner radii, corner radius, start/end/stroke colors, stroke width
        int[] chipDrawableAttrs = {9, 10, 2, 1, 0, 8, 6, 4, 5};

        float topLeftRadius = attrs.getDimension(chipDrawableAttrs[0], 0.0f);
        float topRightRadius = attrs.getDimension(chipDrawableAttrs[1], 0.0f);
        float bottomLeftRadius = attrs.getDimension(chipDrawableAttrs[2], 0.0f);
        float bottomRightRadius = attrs.getDimension(chipDrawableAttrs[3], 0.0f);
        float cornerRadius = attrs.getDimension(chipDrawableAttrs[4], 0.0f);

        int startColor = attrs.getColor(chipDrawableAttrs[5], 0);
        int endColor = attrs.getColor(chipDrawableAttrs[6], 0);
        int strokeColor = attrs.getColor(chipDrawableAttrs[7], 0);
        float strokeWidth = attrs.getDimension(chipDrawableAttrs[8], 0.0f);

        // Only a nonzero sum of radii creates a new drawable; with every radius at 0,
        // defaultDrawable is returned unchanged, even if colors are set.
        if ((cornerRadius + topLeftRadius + topRightRadius + bottomRightRadius + bottomLeftRadius) != 0.0F) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            firstLayer = gradientDrawable;

            if (cornerRadius > 0.0F) {
                gradientDrawable.setCornerRadius(cornerRadius);
            } else {
                // setCornerRadii takes eight values, an x/y pair per corner in clockwise order
                // from top-left, so each radius appears twice.
                gradientDrawable.setCornerRadii(new float[] {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
            }

            if (strokeColor != 0 && strokeWidth != 0.0F) {
                // The stroke width is truncated to whole pixels, so 1.5 becomes 1.
                gradientDrawable.setStroke((int) strokeWidth, strokeColor);
            }

            // Both colors give a left-to-right gradient; only a start color gives a solid fill; an
            // end color alone sets no fill.
            if (startColor != 0 && endColor != 0) {
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                gradientDrawable.setColors(new int[] {startColor, endColor});
            } else if (startColor != 0) {
                gradientDrawable.setColor(startColor);
            }
        } else {
            firstLayer = defaultDrawable;
        }

        return firstLayer;
    }

    /**
     * NORMAL and BOLD each load their own font; any other style, such as ITALIC, falls through to
     * the third.
     */
    public static Typeface getStyleTypeface(int style) {
        switch (style) {
            case Typeface.NORMAL:
                return FontLoader.loadFont(2131296260, BaseApplication.getInstance());

            case Typeface.BOLD:
                return FontLoader.loadFont(2131296259, BaseApplication.getInstance());

            default:
                return FontLoader.loadFont(2131296262, BaseApplication.getInstance());
        }
    }
}
