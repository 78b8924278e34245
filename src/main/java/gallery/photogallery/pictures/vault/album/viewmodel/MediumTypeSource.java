package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter;

import reactive.DataCallback;
import reactive.Emitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a search result list of one media type (0: every type) whose names hold keyWord,
 * posted to the view model's images with their favourite marks.
 */
public final class MediumTypeSource implements DataCallback {
    public final MediumListViewModel viewModel;
    public final int type;
    public final String keyWord;
    public final int kind;

    public MediumTypeSource(MediumListViewModel viewModel, int type, String keyWord, int kind) {
        this.viewModel = viewModel;
        this.type = type;
        this.keyWord = keyWord;
        this.kind = kind;
    }

    @Override
    public void subscribe(Emitter emitter) {
        MeduimListPresenter presenter = viewModel.presenter;
        AppDatabase database = AppDatabase.DatabaseHolder.instance;
        int mediaType = type == 1 || type == 2 ? type : 0;
        List<MediumBean> beans = database.tagDao().queryBeans(ViewFinder.typeSelection(mediaType, keyWord));
        ArrayList<ImageBean> images = (ArrayList<ImageBean>) presenter.toGroupList(beans);
        MeduimListPresenter.markFavorites(images, database.musicDao().queryPaths(ViewFinder.favoriteQuery(mediaType)));
        viewModel.getImages().postValue(images);
        emitter.onComplete();
    }
}
