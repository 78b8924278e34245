package ui.font;

import android.graphics.Typeface;

import app.net.BaseNetworkHandler;

public final class TypefaceCallback extends BaseNetworkHandler {
    public final TypefaceConsumer consumer;
    // Once set, no further typefaces are passed to the consumer
    public boolean cancelled;
    public final Typeface typeface;

    public interface TypefaceConsumer {
        void accept(Typeface typeface);
    }

    // On failure the consumer gets the fallback typeface given at construction
    @Override
    public final void onCount(int i) {
        if (!cancelled) {
            consumer.accept(typeface);
        }
    }

    @Override
    public final void onFont(Typeface typeface, boolean resolved) {
        if (!cancelled) {
            consumer.accept(typeface);
        }
    }

    public TypefaceCallback(TypefaceConsumer typefaceConsumer, Typeface typeface) {
        super(0);
        this.typeface = typeface;
        this.consumer = typefaceConsumer;
    }
}
