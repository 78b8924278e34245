/*
 * Kotlin Function0 bound to one Ql and a mode fixed at construction; invoke returns Ql.m of it for
 * mode 0, Ql.h for mode 1 and Ql.g for any other mode.
 */
package app.dispatch9;

import com.inmobi.media.Ql;

import kotlin.jvm.functions.Function0;

public final class QlTripleSupplier implements Function0 {

	public final Ql source;
    public final int mode;

    public QlTripleSupplier(Ql ql, int i) {
		mode = i;
		source = ql;
	}

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Ql.m(this.source);
            case 1:
                return Ql.h(this.source);
            default:
                return Ql.g(this.source);
        }
    }
}
