/*
 * Kotlin Function0 bound to one Ql and a mode fixed at construction; invoke returns Ql.i of it for
 * mode 0, Ql.l for mode 1 and Ql.f for any other mode.
 */
package app.dispatch9;

import com.inmobi.media.Ql;

import kotlin.jvm.functions.Function0;

public final class QlPairSupplier implements Function0 {

	public final Ql source;
    public final int mode;

    public QlPairSupplier(Ql ql, int i) {
		mode = i;
		source = ql;
	}

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Ql.i(this.source);
            case 1:
                return Ql.l(this.source);
            default:
                return Ql.f(this.source);
        }
    }
}
