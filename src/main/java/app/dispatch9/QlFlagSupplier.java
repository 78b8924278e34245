/*
 * Kotlin Function0 bound to one Ql and a mode fixed at construction; invoke returns Ql.n of it for
 * mode 0 and Ql.e for any other mode.
 */
package app.dispatch9;

import com.inmobi.media.Ql;

import kotlin.jvm.functions.Function0;

public final class QlFlagSupplier implements Function0 {

	public final Ql source;
    public final int mode;

    public QlFlagSupplier(Ql ql, int i) {
		mode = i;
		source = ql;
	}

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Ql.n(this.source);
            default:
                return Ql.e(this.source);
        }
    }
}
