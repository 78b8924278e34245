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
 * Rows of a MediumListActivity list, posted to the view model's images.
 * kind 0: the recycle bin (media with a delete time), grouped by the day they were deleted;
 * kind 1: the search group of big files (over 50 MB). Both keep the rows whose name holds keyWord.
 */
public final class MediumListSource implements DataCallback {
    public final MediumListViewModel viewModel;
    public final String keyWord;
    public final int kind;

    public MediumListSource(MediumListViewModel viewModel, String keyWord, int kind) {
        this.viewModel = viewModel;
        this.keyWord = keyWord;
        this.kind = kind;
    }

    @Override
    public void subscribe(Emitter emitter) {
        MeduimListPresenter presenter = viewModel.presenter;
        AppDatabase database = AppDatabase.DatabaseHolder.instance;
        List<ImageBean> images;
        if (kind == 0) {
            List<MediumBean> beans = database.tagDao().queryBeans(ViewFinder.keywordQuery(keyWord));
            images = presenter.toRecycleGroupList(beans);
        } else {
            List<MediumBean> beans = new ArrayList<>();
            for (MediumBean bean : database.privateFolderDao().findLargerThan(52428800L)) {
                if (keyWord == null || keyWord.isEmpty() || (bean.filename != null && bean.filename.contains(keyWord))) {
                    beans.add(bean);
                }
            }
            images = presenter.toImageBeanList(beans, false);
            MeduimListPresenter.markFavorites((ArrayList<ImageBean>) images,
                    database.musicDao().queryPaths(ViewFinder.favoriteQuery(0)));
        }
        viewModel.getImages().postValue(images);
        emitter.onComplete();
    }
}
