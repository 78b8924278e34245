/*
 * Wraps an lj source and a mode as a no-argument function. invoke passes the source to one of
 * three static lj methods and returns its result, with modes 0 and 1 choosing fixed methods and
 * any other value the third.
 */
package app.dispatch9;

import com.inmobi.media.lj;

import kotlin.jvm.functions.Function0;

public final class LjFifthInvoker implements Function0 {
    public final int mode;
    public final lj source;

    public LjFifthInvoker(lj source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override // functional.NullaryFunction
    public final Object invoke() {
        switch (mode) {
            case 0:
                return lj.n(source);
            case 1:
                return lj.s(source);
            default:
                return lj.g(source);
        }
    }
}
