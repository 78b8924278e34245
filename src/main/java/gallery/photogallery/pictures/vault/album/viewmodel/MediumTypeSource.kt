package gallery.photogallery.pictures.vault.album.viewmodel

import com.selvovan.room.AppDatabase
import com.selvovan.util.ViewFinder
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import reactive.DataCallback
import reactive.Emitter

/**
 * A search result list: the visible media of [type] (1 images, 2 videos, any other value every
 * type) whose names hold [keyWord], posted to the view model's images with their favourite marks.
 */
class MediumTypeSource(val viewModel: MediumListViewModel, val type: Int, val keyWord: String?, val kind: Int) : DataCallback {
    override fun subscribe(emitter: Emitter) {
        val database = AppDatabase.DatabaseHolder.instance
        val mediaType = if (type == 1 || type == 2) type else 0
        val images = ArrayList(viewModel.presenter.toGroupList(database.tagDao().queryBeans(ViewFinder.typeSelection(mediaType, keyWord))))
        MeduimListPresenter.markFavorites(images, database.musicDao().queryPaths(ViewFinder.favoriteQuery(mediaType)))
        viewModel.getImages().postValue(images)
        emitter.onComplete()
    }
}
