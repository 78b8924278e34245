package app.dispatch

import app.base.ToggleListener
import app.scanmodel.SimilarGroup
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.SelectViewModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Jobs built with two values; kind picks the job.
 * 14: drops the given paths from the picker's selection; 16: a permission answer that runs the
 * granted or the denied action; 19: recomputes the similar groups' selection after a delete.
 */
class PairedCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) :
    ObservableOnSubscribe<Any>, ToggleListener {

    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        when (kind) {
            14 -> {
                val model = first as SelectViewModel
                (second as Collection<String>).forEach { model.selectedMap.remove(it) }
                emitter.onNext(true)
            }
            19 -> {
                (first as SimilarViewModel).refreshSelection(second as List<SimilarGroup>)
                emitter.onNext(true)
            }
        }
        emitter.onComplete()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onToggled(toggled: Boolean) {
        val action = (if (toggled) first else second) as (() -> Unit)?
        action?.invoke()
    }
}
