package source

import com.selvovan.room.AppDatabase
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListSource
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import reactive.DataCallback
import reactive.Emitter

/**
 * The private (vault) media, not in its recycle bin, whose names hold [keyWord], newest first:
 * emitted to the list, which sets them as the view model's images.
 */
class MediumSearchSource(val viewModel: MediumListViewModel, val keyWord: String?, val kind: Int) : DataCallback {
    override fun subscribe(emitter: Emitter) {
        val beans = AppDatabase.DatabaseHolder.instance.tagDao()
            .queryBeans("select * from media where isPrivate=1 and deleteTS=0 order by lastModified desc")
            .filter { MediumListSource.nameHolds(it.filename, keyWord) }
        emitter.onNext(viewModel.presenter.toGroupList(beans))
        emitter.onComplete()
    }
}
