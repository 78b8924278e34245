/*
 * Holds the email screen's observable state as LiveData created eagerly, so observers can attach
 * right after construction. The state covers subject text, sent, loading and saved outcomes,
 * finish and page-back events, and two plain flags. It uses the empty presenter and adds no
 * behavior.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;

public class EmailViewModel extends BaseViewModel<EmptyPresenter> {
    public final MutableLiveData<String> subjectLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> sentLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> emailSavedEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();
    public final MutableLiveData<String> pageBackEvent = new MutableLiveData<>();
    public boolean hasActivityResult;
    public boolean sending;

    public EmailViewModel(Application application) {
        super(application);
    }
}
