/*
 * Supplies one of two lazy values through Function0, chosen by index: variant 0 clears the pattern
 * view model's isFitMode and returns Unit, and any other value inflates a
 * FragmentFitBorderBinding.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import app.base.BaseFragment2;
import kotlin.jvm.functions.Function0;
import gallery.photogallery.pictures.vault.album.databinding.FragmentFitBorderBinding;
import base.UnitValue;

/** Variant 0 clears the pattern fit flag, any other inflates the border binding. */
public final class BorderBindingSupplier implements Function0 {
    public final int index;

    public final BaseFragment2 owner;

    public BorderBindingSupplier(BaseFragment2 baseFragment2, int i) {
        this.index = i;
        this.owner = baseFragment2;
    }

    @Override
    public final Object invoke() {
        // owner is cast per variant, so variant 0 needs a BgPatternFragment and the others a
        // FitBorderFragment, or a ClassCastException follows.
        switch (this.index) {
            case 0:
                ((BgPatternFragment) this.owner).getViewModel().isFitMode = false;
                return UnitValue.INSTANCE;
            default:
                return FragmentFitBorderBinding.inflate(((FitBorderFragment) this.owner).getLayoutInflater());
        }
    }
}
