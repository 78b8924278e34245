package selection

import com.selvovan.room.bean.ImageBean
import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 2: checks ([selectAll]) or clears every item of the organise screen's [items], keeps the
 * selection in step and tells the screen the new select mode (1 all, 0 none).
 */
class SelectAllTask(
    private val viewModel: ArrangeDeleteListViewModel?,
    private val items: List<ImageBean>,
    private val selectAll: Boolean,
    private val kind: Int
) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        for (item in items) {
            item.isSelect = selectAll
            if (selectAll) {
                ArrangeDeleteListViewModel.arrangeSelection.add(item)
            } else {
                ArrangeDeleteListViewModel.removeBean(item)
            }
        }
        viewModel?.getCountLiveData()?.postValue(if (selectAll) 1 else 0)
        emitter.onNext(items)
        emitter.onComplete()
    }
}
