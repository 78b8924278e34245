/*
 * A view model with no state or behaviour of its own, binding BaseViewModel to EmptyPresenter for
 * its screen.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;

public class SendEmailViewModel extends BaseViewModel<EmptyPresenter> {
    public SendEmailViewModel(@NonNull Application application) {
        super(application);
    }
}
