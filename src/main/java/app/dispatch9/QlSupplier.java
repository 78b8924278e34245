/*
 * Kotlin Function0 bound to one Ql and a mode fixed at construction; invoke returns Ql.d of it for
 * mode 0, Ql.k for mode 1 and Ql.c for any other mode.
 */
package app.dispatch9;

import com.inmobi.media.Ql;

import kotlin.jvm.functions.Function0;

public final class QlSupplier implements Function0 {

	public final Ql source;
    public final int mode;

    public QlSupplier(Ql ql, int i) {
		mode = i;
		source = ql;
	}

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Ql.d(this.source);
            case 1:
                return Ql.k(this.source);
            default:
                return Ql.c(this.source);
        }
    }
}
