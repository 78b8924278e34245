/*
 * Adapter that applyFont passes to fetchTypeface. When the font arrives, it reapplies the font to
 * the stored paint through the owning TextStyle, then forwards the typeface and its flag to the
 * wrapped callback. Error codes are forwarded unchanged, and the context and paint stay reachable
 * until one of these calls.
 */
package ui.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.net.BaseNetworkHandler;

public final class TextStyleCallback extends BaseNetworkHandler {
    public final Context context;
    public final BaseNetworkHandler callback;
    public final TextPaint paint;
    public final TextStyle owner;

    public TextStyleCallback(TextStyle textStyle, Context context, TextPaint textPaint, BaseNetworkHandler resCallback) {
        super(0);
        owner = textStyle;
        this.context = context;
        this.paint = textPaint;
        callback = resCallback;
    }

    @Override
    public final void onCount(int reason) {
        callback.onCount(reason);
    }

    @Override
    public final void onFont(Typeface typeface, boolean resolved) {
        owner.applyTypeface(context, paint, typeface);
        callback.onFont(typeface, resolved);
    }
}
