package gallery.photogallery.pictures.vault.album.activity

import app.logging.Logger2
import io.reactivex.functions.Consumer

/** The error end of a background load: the failure is logged; [kind] names the load. */
class ErrorConsumer(val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger2.errorTag("load", "background load $kind failed", error)
    }
}
