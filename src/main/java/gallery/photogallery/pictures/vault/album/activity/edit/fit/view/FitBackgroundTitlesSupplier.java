package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import functional.NullaryFunction;

public final class FitBackgroundTitlesSupplier implements NullaryFunction {
    public final FitBackgroundFragment fragment;

    public FitBackgroundTitlesSupplier(FitBackgroundFragment fitBackgroundFragment) {
        this.fragment = fitBackgroundFragment;
    }

    @Override
    public final Object invoke() {
        return kotlin.collections.k_2.N(new String[] {this.fragment.getString(2131886230), this.fragment.getString(2131886303), this.fragment.getString(2131886800), this.fragment.getString(2131887051)});
    }
}
