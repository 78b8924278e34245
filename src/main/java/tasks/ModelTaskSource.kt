package tasks

import com.brinelin.cleanmodel.clean.model.MoreViewModel
import com.selvovan.room.AppDatabase
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 12: the More screen's large-file entry: the total size of the media above the view model's
 * [MoreViewModel.largeSize] and the first one's path, posted to its large-file events.
 */
class ModelTaskSource(private val viewModel: MoreViewModel, private val kind: Int) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val list = AppDatabase.Holder.instance.mediumDao().findLargerThan(viewModel.largeSize)
        viewModel.largeFilesSize.postValue(list.sumOf { it.size })
        viewModel.largeFilesPath.postValue(if (list.isEmpty()) "" else list[0].path)
        emitter.onNext(true)
        emitter.onComplete()
    }
}
