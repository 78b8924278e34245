package gallery.photogallery.pictures.vault.album.viewmodel

import callback.ArrangeListCallback
import com.selvovan.room.AppDatabase
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * As a batch callback, loads the rows of the selected paths into [MoveCopyModel.mediaList];
 * as a task, copies them once the name conflicts are settled (MoveCopyModel.startCopy).
 */
class MediaLoadCallback(private val model: MoveCopyModel) : ArrangeListCallback, ObservableOnSubscribe<Boolean> {
    @Suppress("UNCHECKED_CAST")
    override fun onBatch(list: List<*>) {
        model.mediaList.addAll(AppDatabase.Holder.instance.tagDao().getMediaByPaths(list as List<String>))
    }

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val paths = model.copyMediaFiles(true)
        if (paths.isNotEmpty()) model.saveCopiedMedia()
        emitter.onNext(paths.isNotEmpty())
        emitter.onComplete()
    }
}
