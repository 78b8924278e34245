package task

import com.selvovan.room.AppDatabase
import com.selvovan.util.ViewFinder
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListSource
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import reactive.DataCallback
import reactive.Emitter

/**
 * kind 8: the organise bin, the media that organising marked for deletion, whose names hold
 * [keyWord], posted to the view model's images with their favourite marks. [title] is the list's.
 */
class SearchSubscribe(val viewModel: MediumListViewModel, val kind: Int, val title: String?, val keyWord: String?) : DataCallback {
    override fun subscribe(emitter: Emitter) {
        val database = AppDatabase.DatabaseHolder.instance
        val paths = database.pictureDao().listPaths()
        val beans = if (paths.isEmpty()) emptyList() else database.tagDao().queryBeans(ViewFinder.extractPaths(paths))
            .filter { MediumListSource.nameHolds(it.filename, keyWord) }
        val images = ArrayList(viewModel.presenter.toGroupList(beans))
        MeduimListPresenter.markFavorites(images, database.musicDao().queryPaths(ViewFinder.favoriteQuery(0)))
        viewModel.getImages().postValue(images)
        emitter.onComplete()
    }
}
