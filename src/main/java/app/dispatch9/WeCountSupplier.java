/*
 * Kotlin Function0 bound to one we_2 and a mode fixed at construction; invoke returns we_2.c of it
 * for mode 0 and we_2.f for any other mode.
 */
package app.dispatch9;

import com.inmobi.media.we_2;

import kotlin.jvm.functions.Function0;

public final class WeCountSupplier implements Function0 {

	public final we_2 source;
    public final int mode;

    public WeCountSupplier(we_2 source, int i) {
		mode = i;
		this.source = source;
	}

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return we_2.c(this.source);
            default:
                return we_2.f(this.source);
        }
    }
}
