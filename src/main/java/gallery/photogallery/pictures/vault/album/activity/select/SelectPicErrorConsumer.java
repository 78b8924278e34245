/*
 * Casts each received value to Throwable and passes it to SelectPicActivity.onLoadError, for use
 * as an RxJava error callback.
 */
package gallery.photogallery.pictures.vault.album.activity.select;

public final class SelectPicErrorConsumer implements io.reactivex.functions.Consumer {
    public final SelectPicActivity activity;

    public SelectPicErrorConsumer(SelectPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        SelectPicActivity.onLoadError(activity, (Throwable) value);
    }
}
