/*
 * Wraps an lj source and a mode as a no-argument function. invoke passes the source to one of four
 * static lj methods and returns its result, with modes 0, 1 and 2 choosing fixed methods and any
 * other value the fourth.
 */
package app.dispatch9;

import com.inmobi.media.lj;

import kotlin.jvm.functions.Function0;

public final class LjFourthInvoker implements Function0 {
    public final int mode;
    public final lj source;

    public LjFourthInvoker(lj source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override // functional.NullaryFunction
    public final Object invoke() {
        switch (mode) {
            case 0:
                return lj.m(source);
            case 1:
                return lj.r(source);
            case 2:
                return lj.f(source);
            default:
                return lj.k(source);
        }
    }
}
