/*
 * Error consumer that takes a Throwable and discards it, so the failure is swallowed without
 * logging.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

public final class IgnoreErrorConsumer implements functions.ConsumerCallback {
    @Override
    public final void accept(Object obj) throws Exception {
        Throwable th = (Throwable) obj;
    }

}
