package tasks

import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 11: after a drag selected a range on the organise screen, stores each item's check state of
 * [items] in the kept selection, tells the screen its select mode and hands the items on.
 */
class CallbackDispatcher(
    private val kind: Int,
    private val viewModel: ArrangeDeleteListViewModel?,
    private val items: List<ImageBean>
) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        for (item in items) {
            if (item.isSelect) {
                ArrangeDeleteListViewModel.arrangeSelection.add(item)
            } else {
                ArrangeDeleteListViewModel.removeBean(item)
            }
        }
        ListCallbackDispatcher.postSelectMode(viewModel, items)
        emitter.onNext(items)
        emitter.onComplete()
    }
}
