package source;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel;

import reactive.DataCallback;
import reactive.Emitter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the private (vault) list whose names hold keyWord, emitted to the list, which sets
 * them as the view model's images.
 */
public final class MediumSearchSource implements DataCallback {
    public final MediumListViewModel viewModel;
    public final String keyWord;
    public final int kind;

    public MediumSearchSource(MediumListViewModel viewModel, String keyWord, int kind) {
        this.viewModel = viewModel;
        this.keyWord = keyWord;
        this.kind = kind;
    }

    @Override
    public void subscribe(Emitter emitter) {
        List<MediumBean> beans = new ArrayList<>();
        for (MediumBean bean : AppDatabase.DatabaseHolder.instance.tagDao()
                .queryBeans("select * from media where isPrivate=1 and deleteTS=0 order by lastModified desc")) {
            if (keyWord == null || keyWord.isEmpty() || (bean.filename != null && bean.filename.contains(keyWord))) {
                beans.add(bean);
            }
        }
        emitter.onNext(viewModel.presenter.toGroupList(beans));
        emitter.onComplete();
    }
}
