package common

import com.selvovan.room.AppDatabase
import com.selvovan.util.ViewFinder
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListSource
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import reactive.DataCallback
import reactive.Emitter

/**
 * kind 19: the favourites list, the visible favourite media whose names hold [keyWord], newest
 * first, posted to the view model's images, each marked as a favourite.
 */
class BoundSubscribe(val kind: Int, val viewModel: MediumListViewModel, val keyWord: String?) : DataCallback {
    override fun subscribe(emitter: Emitter) {
        val database = AppDatabase.DatabaseHolder.instance
        val favorites = database.musicDao().queryPaths(ViewFinder.favoriteQuery(0))
        val beans = if (favorites.isEmpty()) emptyList() else database.tagDao()
            .queryBeans(ViewFinder.extractPaths(favorites) + " order by lastModified desc")
            .filter { MediumListSource.nameHolds(it.filename, keyWord) }
        val images = ArrayList(viewModel.presenter.toGroupList(beans))
        MeduimListPresenter.markFavorites(images, favorites)
        viewModel.getImages().postValue(images)
        emitter.onComplete()
    }
}
