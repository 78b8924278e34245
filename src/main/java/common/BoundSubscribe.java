package common;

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
 * kind 19: the favourites list, the visible favourite media whose names hold keyWord, newest
 * first, posted to the view model's images, each marked as a favourite.
 */
public final class BoundSubscribe implements DataCallback {
    public final int kind;
    public final MediumListViewModel viewModel;
    public final String keyWord;

    public BoundSubscribe(int kind, MediumListViewModel viewModel, String keyWord) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.keyWord = keyWord;
    }

    @Override
    public void subscribe(Emitter emitter) {
        AppDatabase database = AppDatabase.DatabaseHolder.instance;
        List<String> favorites = database.musicDao().queryPaths(ViewFinder.favoriteQuery(0));
        List<MediumBean> beans = new ArrayList<>();
        if (!favorites.isEmpty()) {
            for (MediumBean bean : database.tagDao().queryBeans(ViewFinder.extractPaths(favorites) + " order by lastModified desc")) {
                if (keyWord == null || keyWord.isEmpty() || (bean.filename != null && bean.filename.contains(keyWord))) {
                    beans.add(bean);
                }
            }
        }
        ArrayList<ImageBean> images = (ArrayList<ImageBean>) viewModel.presenter.toGroupList(beans);
        MeduimListPresenter.markFavorites(images, favorites);
        viewModel.getImages().postValue(images);
        emitter.onComplete();
    }
}
