package common

import com.selvovan.room.AppDatabase
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListSource
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import reactive.DataCallback
import reactive.Emitter

/**
 * kind 17: the private (vault) recycle bin, the private media with a delete time whose names hold
 * [keyWord], grouped by the day they were deleted and posted to the view model's images.
 */
class BoundEmitter(val kind: Int, val viewModel: MediumListViewModel, val keyWord: String?) : DataCallback {
    override fun subscribe(emitter: Emitter) {
        val beans = AppDatabase.DatabaseHolder.instance.tagDao()
            .queryBeans("select * from media where isPrivate=1 and deleteTS>0 order by deleteTS desc")
            .filter { MediumListSource.nameHolds(it.filename, keyWord) }
        viewModel.getImages().postValue(viewModel.presenter.toRecycleGroupList(beans))
        emitter.onComplete()
    }
}
