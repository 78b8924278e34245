/*
 * Reads a text appearance style once into fields, then resolves a Typeface for it and applies
 * font, color, shadow, size and letter spacing to a TextPaint. Typeface resolution tries a font
 * resource through FontLoader, then a family name, then a generic family picked by index, each
 * combined with the style bits. typeface and typefaceLoaded are shared mutable state: once
 * typefaceLoaded is true, the stored typeface is final. When the font is not yet available,
 * applyFont paints with a fallback and reapplies the real font later through a TextStyleCallback.
 */
package ui.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import app.net.BaseNetworkHandler;

import res.Styleable;

import font.FontLoader;

public final class TextStyle {
    public final int fontFamilyIndex;
    public final int fontFamilyResId;
    public final String fontFamilyName;
    public final float letterSpacing;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int textStyle;
    public float textSize;
    public Typeface typeface;
    public final ColorStateList shadowColor, textColor;
    public final boolean hasLetterSpacing;
    public boolean typefaceLoaded = false;

    public TextStyle(Context context, int styleResId) {
        // Obtain attributes specified in the style
        TypedArray a = context.obtainStyledAttributes(styleResId, Styleable.TextAppearance);
        this.textSize = a.getDimension(0, 0);
        this.textColor = TypedArrayHelper.getColorStateList(context, a, 3);
        TypedArrayHelper.getColorStateList(context, a, 4);
        TypedArrayHelper.getColorStateList(context, a, 5);

        this.textStyle = a.getInt(2, Typeface.NORMAL);
        // Defaults to 1, which resolveTypeface maps to sans serif when no other font is found.
        this.fontFamilyIndex = a.getInt(1, 1);

        int fontFamilyResId = 10;
        // Index 12 wins over index 10 when both are present. The resource id and the string name
        // are then read from that same index.
        if (a.hasValue(12)) {
            fontFamilyResId = 12;
        }
        // A plain string rather than a resource reference gives id 0, which later means there is
        // nothing for FontLoader to fetch.
        this.fontFamilyResId = a.getResourceId(fontFamilyResId, 0);
        this.fontFamilyName = a.getString(fontFamilyResId);
        a.getBoolean(14, false);
        this.shadowColor = TypedArrayHelper.getColorStateList(context, a, 6);
        this.shadowDx = a.getFloat(7, 0);
        this.shadowDy = a.getFloat(8, 0);
        this.shadowRadius = a.getFloat(9, 0);
        a.recycle();

        // Obtain the extra text appearance attributes
        a = context.obtainStyledAttributes(styleResId, Styleable.TextAppearanceExtra);
        // Kept separately because a letterSpacing of 0 is a valid value. Only a present attribute
        // overrides the paint's spacing.
        this.hasLetterSpacing = a.hasValue(0);
        this.letterSpacing = a.getFloat(0, 0);
        a.recycle();
    }

    public final void resolveTypeface() {
        // Only fills typeface when nothing is set yet, so a font already loaded from a resource is
        // never replaced.
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }
        if (typeface == null) {
            switch (fontFamilyIndex) {
                case 1: typeface = Typeface.SANS_SERIF; break;
                case 2: typeface = Typeface.SERIF; break;
                case 3: typeface = Typeface.MONOSPACE; break;
                default: typeface = Typeface.DEFAULT; break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    public final Typeface loadTypeface(Context context) {
        // After the first call the result is fixed, and later calls skip FontLoader.
        if (typefaceLoaded) {
            return typeface;
        }

        if (!context.isRestricted()) {
            try {
                // A restricted context or a load error leaves typeface as it was, and a null load
                // result clears it. In each case resolveTypeface below supplies a fallback.
                final Typeface typeface = FontLoader.load(this.fontFamilyResId, context);
                this.typeface = typeface != null
                        ? Typeface.create(typeface, this.textStyle)
                        : null;
            } catch (Exception ignore) {}
        }
        resolveTypeface();
        typefaceLoaded = true;
        return typeface;
    }

    public final void fetchTypeface(Context context, BaseNetworkHandler callback) {
        if (isFontCached(context)) {
            loadTypeface(context);
        } else {
            resolveTypeface();
        }

        // With no font resource there is nothing to fetch, so the fallback that was already
        // resolved counts as final.
        if (this.fontFamilyResId == 0) {
            typefaceLoaded = true;
        }
        if (typefaceLoaded) {
            callback.onFont(typeface, true);
            return;
        }

        try {
            final FontLoader.ResultCallback resultCallback = new FontLoader.ResultCallback() {
                @Override
                public final void onFontLoaded(final Typeface loaded) {
                    // Runs when FontLoader delivers the font. The loaded face gets the style bits,
                    // replaces the fallback, and is reported with false.
                    typeface = Typeface.create(loaded, textStyle);
                    typefaceLoaded = true;
                    callback.onFont(typeface, false);
                }

                @Override
                public final void onError(int error) {
                    // Errors are final too. typefaceLoaded stays true, so the fallback typeface
                    // remains in use.
                    typefaceLoaded = true;
                    callback.onCount(error);
                }
            };
            if (context.isRestricted()) {
                // A restricted context skips FontLoader and fails the callback with code -4.
                resultCallback.fail(-4);
            } else {
                FontLoader.loadResource(context, fontFamilyResId, new TypedValue(), 0,
                        resultCallback, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // Each failure path marks the style loaded and reports a code through onCount: 1 for a
            // missing resource, -3 for any other exception.
            typefaceLoaded = true;
            callback.onCount(1);
        } catch (Exception e) {
            typefaceLoaded = true;
            callback.onCount(-3);
        }
    }

    public final boolean isFontCached(Context context) {
        Typeface tf = null;
        if (this.fontFamilyResId != 0) {
            if (!context.isRestricted()) {
                // Passes no callback and sets the last flag, and a non-null result counts as
                // cached.
                tf = FontLoader.loadResource(context, fontFamilyResId, new TypedValue(), 0, null,
                        false, true);
            }
        }
        return tf != null;
    }

    /**
     * Apply the text appearance to the given paint.
     *
     * @param context the view's context
     * @param paint   the paint to modify
     */
    public final void applyToPaint(Context context, TextPaint paint, BaseNetworkHandler callback) {
        applyFont(context, paint, callback);
        // Set TextPaint color
        int currentColor = Color.BLACK;
        if (this.textColor != null) {
            // The color depends on the paint's drawableState, falling back to the list's default
            // color. Without a text color the paint is black.
            currentColor = this.textColor.getColorForState(paint.drawableState,
                    this.textColor.getDefaultColor());
        }
        paint.setColor(currentColor);
        // Set text shadow properties
        int superShadowColor = 0;
        // Without a shadow color the value stays 0, which is fully transparent, so the shadow
        // layer draws nothing.
        if (this.shadowColor != null) {
            superShadowColor = shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor());
        }
        int shadowColor = superShadowColor;
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    public final void applyFont(Context context, TextPaint paint, BaseNetworkHandler callback) {
        // A cached font is applied at once. Otherwise the fallback is painted now, and
        // TextStyleCallback applies the fetched font later and passes the result on to callback.
        if (isFontCached(context)) {
            Typeface typeface = loadTypeface(context);
            applyTypeface(context, paint, typeface);
        } else {
            resolveTypeface();
            applyTypeface(context, paint, typeface);
            fetchTypeface(context, new TextStyleCallback(this, context, paint, callback));
        }
    }

    /**
     * Applies the typeface, text style, text size and letter spacing to the TextPaint.
     *
     * @param paint    the target TextPaint
     * @param typeface the typeface to apply to the TextPaint
     */
    public final void applyTypeface(Context context, TextPaint paint, Typeface typeface) {
        final Typeface overrideTypeface = com.google.android.material.resources.TypefaceUtils.maybeCopyWithFontWeightAdjustment(
                context.getResources().getConfiguration(), typeface);
        if (overrideTypeface != null) {
            typeface = overrideTypeface;
        }
        paint.setTypeface(typeface);
        // Style bits requested but missing from the face are faked. For example, textStyle
        // BOLD_ITALIC (3) on a BOLD face (1) gives 3 & ~1 = 2, so only italic is faked, as a -0.25
        // skew.
        int fake = this.textStyle & ~typeface.getStyle();
        paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0f);

        paint.setTextSize(this.textSize);

        if (this.hasLetterSpacing) {
            paint.setLetterSpacing(this.letterSpacing);
        }
    }
}
