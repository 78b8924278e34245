/*
 * Kotlin Function0 bound to one Ql and a mode fixed at construction; invoke returns Ql.j of it for
 * mode 0, Ql.a for mode 1 and Ql.b for any other mode.
 */
package app.dispatch9;

import com.inmobi.media.Ql;

import kotlin.jvm.functions.Function0;

public final class QlAltSupplier implements Function0 {

	public final Ql source;
    public final int mode;

    public QlAltSupplier(Ql ql, int i) {
		mode = i;
		source = ql;
	}

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Ql.j(this.source);
            case 1:
                return Ql.a(this.source);
            default:
                return Ql.b(this.source);
        }
    }
}
