/*
 * Builds the background tab titles as a list of four localized strings, resolved from string
 * resources on each call.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import kotlin.jvm.functions.Function0;

public final class FitBackgroundTitlesSupplier implements Function0 {
    public final FitBackgroundFragment fragment;

    public FitBackgroundTitlesSupplier(FitBackgroundFragment fitBackgroundFragment) {
        this.fragment = fitBackgroundFragment;
    }

    @Override
    public final Object invoke() {
        // The order is fixed here, so positions 0 to 3 map to these resources in this order.
        return kotlin.collections.CollectionsKt.listOf(new String[] {this.fragment.getString(2131886230), this.fragment.getString(2131886303), this.fragment.getString(2131886800), this.fragment.getString(2131887051)});
    }
}
