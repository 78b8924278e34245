/*
 * A view model with the empty presenter and no state or behavior beyond BaseViewModel.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;

public class DebugViewModel extends BaseViewModel<EmptyPresenter> {
    public DebugViewModel(Application application) {
        super(application);
    }
}
