/*
 * Holds the view model for a set-as screen, which exposes one Boolean result event created the
 * first time it is requested.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import gallery.photogallery.pictures.vault.album.activity.setAs.SetAsPresenter;

public class SetAsViewModel extends BaseViewModel<SetAsPresenter> {
    public SingleLiveEvent<Boolean> result;

    public SetAsViewModel(Application application) {
        super(application);
    }

    /**
     * Every call after the first returns the same SingleLiveEvent, so the code that posts and the
     * code that observes share one instance.
     */
    public final SingleLiveEvent<Boolean> getResult() {
        if (this.result == null) {
            this.result = new SingleLiveEvent<>();
        }
        return this.result;
    }
}
