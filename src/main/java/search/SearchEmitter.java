package search;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter;
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel;

import reactive.DataCallback;
import reactive.Emitter;

import java.util.ArrayList;
import java.util.List;

/**
 * kind 7: a folder found by search, named folderName (the list's title): its media whose names
 * hold keyWord, posted to the view model's images with their favourite marks.
 */
public final class SearchEmitter implements DataCallback {
    public final MediumListViewModel viewModel;
    public final int kind;
    public final String folderName;
    public final String keyWord;

    public SearchEmitter(MediumListViewModel viewModel, int kind, String folderName, String keyWord) {
        this.viewModel = viewModel;
        this.kind = kind;
        this.folderName = folderName;
        this.keyWord = keyWord;
    }

    @Override
    public void subscribe(Emitter emitter) {
        AppDatabase database = AppDatabase.DatabaseHolder.instance;
        List<MediumBean> beans = database.tagDao().queryBeans(ViewFinder.buildFolderQuery(folderName, keyWord));
        ArrayList<ImageBean> images = (ArrayList<ImageBean>) viewModel.presenter.toGroupList(beans);
        MeduimListPresenter.markFavorites(images, database.musicDao().queryPaths(ViewFinder.favoriteQuery(0)));
        viewModel.getImages().postValue(images);
        emitter.onComplete();
    }
}
