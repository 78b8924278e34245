/*
 * Supplies one of two lazy values through Function0, chosen by index and cast from the shared
 * owner fragment. Variant 0 needs a BgBlurFragment and inflates its binding with that fragment's
 * own inflater, while any other value needs a BgPatternFragment and returns ten pairs of a
 * localized title and a drawable resource id. A mismatched owner throws ClassCastException at
 * invoke time.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import app.base.BaseFragment2;
import kotlin.jvm.functions.Function0;
import gallery.photogallery.pictures.vault.album.databinding.FragmentBgBlurBinding;

import kotlin.Pair;

/** Variant 0 inflates the blur binding, any other builds the pattern titles with their icons. */
public final class SwitchSupplier implements Function0 {
    public final int index;

    public final BaseFragment2 owner;

    public SwitchSupplier(BaseFragment2 baseFragment2, int i) {
        this.index = i;
        this.owner = baseFragment2;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return FragmentBgBlurBinding.inflate(((BgBlurFragment) this.owner).getLayoutInflater());
            default:
                BgPatternFragment fragment = (BgPatternFragment) this.owner;
                // Each call resolves the strings again and builds a new list, with each title
                // paired to its icon and the ten entries kept in this fixed order.
                return kotlin.collections.CollectionsKt.listOf(new Pair[] {
                        new Pair<>(fragment.getString(2131887373), Integer.valueOf(2131232305)),
                        new Pair<>(fragment.getString(2131887392), Integer.valueOf(2131232307)),
                        new Pair<>(fragment.getString(2131887654), Integer.valueOf(2131232308)),
                        new Pair<>(fragment.getString(2131887386), Integer.valueOf(2131232309)),
                        new Pair<>(fragment.getString(2131887391), Integer.valueOf(2131232310)),
                        new Pair<>(fragment.getString(2131887184), Integer.valueOf(2131232311)),
                        new Pair<>(fragment.getString(2131887039), Integer.valueOf(2131232312)),
                        new Pair<>(fragment.getString(2131886204), Integer.valueOf(2131232313)),
                        new Pair<>(fragment.getString(2131887650), Integer.valueOf(2131232314)),
                        new Pair<>(fragment.getString(2131886430), Integer.valueOf(2131232306))});
        }
    }
}
