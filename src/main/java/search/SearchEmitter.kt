package search

import com.selvovan.room.AppDatabase
import com.selvovan.util.ViewFinder
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import reactive.DataCallback
import reactive.Emitter

/**
 * kind 7: a folder found by search, named [folderName] (the list's title): its visible media whose
 * names hold [keyWord], posted to the view model's images with their favourite marks.
 */
class SearchEmitter(val viewModel: MediumListViewModel, val kind: Int, val folderName: String?, val keyWord: String?) : DataCallback {
    override fun subscribe(emitter: Emitter) {
        val database = AppDatabase.DatabaseHolder.instance
        val images = ArrayList(viewModel.presenter.toGroupList(database.tagDao().queryBeans(ViewFinder.buildFolderQuery(folderName, keyWord))))
        MeduimListPresenter.markFavorites(images, database.musicDao().queryPaths(ViewFinder.favoriteQuery(0)))
        viewModel.getImages().postValue(images)
        emitter.onComplete()
    }
}
