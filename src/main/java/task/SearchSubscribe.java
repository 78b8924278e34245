package task;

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
 * kind 8: the organise bin, the media that organising marked for deletion, whose names hold
 * keyWord, posted to the view model's images. title is the list's title.
 */
public final class SearchSubscribe implements DataCallback {
    public final MediumListViewModel viewModel;
    public final int kind;
    public final String title;
    public final String keyWord;

    public SearchSubscribe(MediumListViewModel viewModel, int kind, String title, String keyWord) {
        this.viewModel = viewModel;
        this.kind = kind;
        this.title = title;
        this.keyWord = keyWord;
    }

    @Override
    public void subscribe(Emitter emitter) {
        AppDatabase database = AppDatabase.DatabaseHolder.instance;
        List<String> paths = database.pictureDao().listPaths();
        List<MediumBean> beans = new ArrayList<>();
        if (!paths.isEmpty()) {
            for (MediumBean bean : database.tagDao().queryBeans(ViewFinder.extractPaths(paths))) {
                if (keyWord == null || keyWord.isEmpty() || (bean.filename != null && bean.filename.contains(keyWord))) {
                    beans.add(bean);
                }
            }
        }
        ArrayList<ImageBean> images = (ArrayList<ImageBean>) viewModel.presenter.toGroupList(beans);
        MeduimListPresenter.markFavorites(images, database.musicDao().queryPaths(ViewFinder.favoriteQuery(0)));
        viewModel.getImages().postValue(images);
        emitter.onComplete();
    }
}
