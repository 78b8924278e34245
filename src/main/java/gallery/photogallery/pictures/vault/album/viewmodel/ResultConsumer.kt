package gallery.photogallery.pictures.vault.album.viewmodel

import app.logging.Logger2
import io.reactivex.functions.Consumer

/** The end of a load whose result the view model already handed on (notifyDataLoaded): it is logged. */
class ResultConsumer(val kind: Int) : Consumer<Any?> {
    override fun accept(result: Any?) {
        Logger2.debugTag("mainData", "load $kind done: " + ((result as? Collection<*>)?.size ?: result))
    }
}
