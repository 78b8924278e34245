/*
 * View model exposing only a manageState one-shot Boolean event; this class never creates it, so
 * it is null unless assigned from outside.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import com.ga.editor.basecommon.mvpvm.BasePresenter;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

public class ManageViewModel extends BaseViewModel<BasePresenter> {

    public SingleLiveEvent<Boolean> manageState;

    public ManageViewModel(Application application) {
        super(application);
    }

}
