package gallery.photogallery.pictures.vault.album.activity.more

import gallery.photogallery.pictures.vault.album.viewmodel.ArrangeDeleteListViewModel
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/** 10: leaving select mode on the organise screen unchecks every item and empties the kept selection. */
class ClearSelectionTask(private val viewModel: ArrangeDeleteListViewModel?, private val kind: Int) :
    ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        viewModel?.beansLiveData?.value?.forEach { it.isSelect = false }
        ArrangeDeleteListViewModel.arrangeSelection.clear()
        emitter.onNext(true)
        emitter.onComplete()
    }
}
