/*
 * Wraps a Jc_2 instance as a Kotlin one-argument function that casts its input to InMobiNative and
 * returns the result of one of two static Jc_2 methods.
 */
package app.dispatch9;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Jc_2;

import kotlin.jvm.functions.Function1;

public final class NativeAdConverter implements Function1 {
    public final int kind;
    public final Jc_2 converter;

    public NativeAdConverter(Jc_2 converter, int kind) {
        this.kind = kind;
        this.converter = converter;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 calls d and every other value calls c; a non-InMobiNative argument throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return Jc_2.d(this.converter, (InMobiNative) value);
            default:
                return Jc_2.c(this.converter, (InMobiNative) value);
        }
    }
}
