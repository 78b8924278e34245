package common;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.MediumBean;

import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel;

import reactive.DataCallback;
import reactive.Emitter;

import java.util.ArrayList;
import java.util.List;

/**
 * kind 17: the private (vault) recycle bin, the private media with a delete time whose names hold
 * keyWord, grouped by the day they were deleted and posted to the view model's images.
 */
public final class BoundEmitter implements DataCallback {
    public final int kind;
    public final MediumListViewModel viewModel;
    public final String keyWord;

    public BoundEmitter(int kind, MediumListViewModel viewModel, String keyWord) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.keyWord = keyWord;
    }

    @Override
    public void subscribe(Emitter emitter) {
        List<MediumBean> beans = new ArrayList<>();
        for (MediumBean bean : AppDatabase.DatabaseHolder.instance.tagDao()
                .queryBeans("select * from media where isPrivate=1 and deleteTS>0 order by deleteTS desc")) {
            if (keyWord == null || keyWord.isEmpty() || (bean.filename != null && bean.filename.contains(keyWord))) {
                beans.add(bean);
            }
        }
        viewModel.getImages().postValue(viewModel.presenter.toRecycleGroupList(beans));
        emitter.onComplete();
    }
}
