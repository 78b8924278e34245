package ads3

import app.scanmodel.SimilarGroup
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Result consumers of the similar-photo screen, picked by kind.
 * 6: the groups after a smart select; the view model recounts the selection.
 * 7: the result of a delete, handed to the caller's callback.
 */
class ModelTask(@JvmField val target: Any?, @JvmField val kind: Int) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            6 -> (target as SimilarViewModel).refreshSelection(value as List<SimilarGroup>)
            7 -> (target as Function<Any, Any?>).apply(value!!)
        }
    }
}
