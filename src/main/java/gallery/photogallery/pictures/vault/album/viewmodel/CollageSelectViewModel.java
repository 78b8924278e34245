/*
 * Holds the images picked for a collage in the order they were picked, with SelectPresenter as its
 * presenter. It empties that selection when the owning lifecycle is destroyed.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;

import gallery.photogallery.pictures.vault.album.presenter.SelectPresenter;

import java.util.LinkedHashSet;

public class CollageSelectViewModel extends BaseViewModel<SelectPresenter> {


    /**
     * Insertion-ordered set: picking the same image twice keeps one entry, at its first position.
     */
    public final LinkedHashSet<ImageBean> selectedImages = new LinkedHashSet<>();

    public CollageSelectViewModel(Application application) {
        super(application);
        new MutableLiveData<>();
        new MutableLiveData<>();
        new LinkedHashSet<>();
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        selectedImages.clear();
    }
}
