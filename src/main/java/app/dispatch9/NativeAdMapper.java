/*
 * Wraps a Jc_2 instance as a Kotlin one-argument function that casts its input to InMobiNative and
 * returns the result of one of three static Jc_2 methods.
 */
package app.dispatch9;

import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Jc_2;

import kotlin.jvm.functions.Function1;

public final class NativeAdMapper implements Function1 {
    public final int kind;
    public final Jc_2 converter;

    public NativeAdMapper(Jc_2 converter, int kind) {
        this.kind = kind;
        this.converter = converter;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 calls g, kind 1 calls h, and any other value calls a; a non-InMobiNative argument
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return Jc_2.g(this.converter, (InMobiNative) value);
            case 1:
                return Jc_2.h(this.converter, (InMobiNative) value);
            default:
                return Jc_2.a(this.converter, (InMobiNative) value);
        }
    }
}
