package gallery.photogallery.pictures.vault.album.viewmodel

import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import reactive.DataCallback
import reactive.Emitter

/**
 * Rows of a MediumListActivity list, posted to the view model's images. kind 0: the recycle bin
 * (media with a delete time), grouped by the day they were deleted; kind 1: the search group of
 * big files (over 50 MB), with their favourite marks. Both keep the rows whose names hold keyWord.
 */
class MediumListSource(val viewModel: MediumListViewModel, val keyWord: String?, val kind: Int) : DataCallback {
    override fun subscribe(emitter: Emitter) {
        val presenter = viewModel.presenter
        val database = AppDatabase.DatabaseHolder.instance
        val images: List<ImageBean> = if (kind == 0) {
            presenter.toRecycleGroupList(database.tagDao().queryBeans(ViewFinder.keywordQuery(keyWord)))
        } else {
            val beans = database.privateFolderDao().findLargerThan(52428800L).filter { nameHolds(it.filename, keyWord) }
            presenter.toImageBeanList(beans, false).also {
                MeduimListPresenter.markFavorites(ArrayList(it), database.musicDao().queryPaths(ViewFinder.favoriteQuery(0)))
            }
        }
        viewModel.getImages().postValue(images)
        emitter.onComplete()
    }

    companion object {
        /** Whether a row named [name] is kept for the list's search word [keyWord] (none keeps all). */
        @JvmStatic
        fun nameHolds(name: String?, keyWord: String?): Boolean =
            keyWord.isNullOrEmpty() || name?.contains(keyWord) == true
    }
}
