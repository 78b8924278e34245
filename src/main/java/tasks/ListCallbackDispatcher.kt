package tasks

import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * The organise screen's selection steps; [kind] picks the step.
 * 18 (a source over the view model [first] and its items [second]): tells the screen whether none
 * (0), all (1) or some (2) of the items are selected. 17 (a consumer of [first]'s items): runs the
 * Runnable [second] once they are stored.
 */
class ListCallbackDispatcher(private val kind: Int, private val first: Any?, private val second: Any?) :
    ObservableOnSubscribe<Any>, Consumer<Any?> {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        @Suppress("UNCHECKED_CAST")
        val mode = postSelectMode(first as ArrangeDeleteListViewModel?, second as List<ImageBean>)
        emitter.onNext(mode)
        emitter.onComplete()
    }

    override fun accept(value: Any?) {
        (second as Runnable).run()
    }

    companion object {
        /** Posts 0 when no item is selected, 1 when all are, 2 otherwise, and returns it. */
        @JvmStatic
        fun postSelectMode(viewModel: ArrangeDeleteListViewModel?, items: List<ImageBean>): Int {
            val selected = items.count { it.isSelect }
            val mode = when (selected) {
                0 -> 0
                items.size -> 1
                else -> 2
            }
            viewModel?.getCountLiveData()?.postValue(mode)
            return mode
        }
    }
}
