/*
 * RxJava consumer for a PreviewImageFragment load. Index 0 handles the error, and any other index
 * applies the Pair result, so one subscription uses two instances.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import android.util.Pair;

public final class PreviewResultConsumer implements io.reactivex.functions.Consumer {
    public final int index;
    public final PreviewImageFragment fragment;

    public PreviewResultConsumer(PreviewImageFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override public void accept(Object value) {
        switch (index) {
            case 0: {
                PreviewImageFragment.onLoadError(fragment, (Throwable) value);
                break;
            }
            // The emitted value is cast to android.util.Pair.
            default: {
                PreviewImageFragment.applyLoadResult(fragment, (Pair) value);
                break;
            }
        }
    }
}
