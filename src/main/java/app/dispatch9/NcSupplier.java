/*
 * Kotlin Function0 whose invoke returns Nc_2.c of the stored source for mode 0 and Nc_2.d for any
 * other mode; each call runs the chosen method again.
 */
package app.dispatch9;

import com.inmobi.media.Nc_2;

import kotlin.jvm.functions.Function0;

public final class NcSupplier implements Function0 {

	public final Nc_2 source;
    public final int mode;

    public NcSupplier(Nc_2 source, int i) {
		mode = i;
		this.source = source;
	}

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Nc_2.c(this.source);
            default:
                return Nc_2.d(this.source);
        }
    }
}
