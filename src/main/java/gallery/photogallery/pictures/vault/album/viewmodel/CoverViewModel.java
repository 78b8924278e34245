/*
 * Holds the cover picker's observable state: a path, the folder's image list, and a selectable
 * flag that ViewModelTask recomputes when an item is tapped.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;

import gallery.photogallery.pictures.vault.album.presenter.CoverPresenter;

import java.util.ArrayList;
import java.util.List;

public class CoverViewModel extends BaseViewModel<CoverPresenter> {

    public MutableLiveData<String> pathLiveData;
    public MutableLiveData<List<ImageBean>> images;
    /**
     * All three fields start null here; ViewModelTask mode 0 creates this one on first use.
     */
    public MutableLiveData<Boolean> selectableLiveData;

    public CoverViewModel(Application application) {
        super(application);
        new ArrayList<>();
    }
}
