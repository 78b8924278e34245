/*
 * Supplies the integer given at construction, boxed on each invoke, as a Function0 result.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import kotlin.jvm.functions.Function0;

public final class ConstantSupplier implements Function0 {
    public final int value;

    public ConstantSupplier(int i) {
        this.value = i;
    }

    @Override
    public final Object invoke() {
        BgColorFragment.BgColorConstants companion = BgColorFragment.BgColorConstants;
        return Integer.valueOf(value);
    }
}
