/*
 * Holds lock-screen state for observers: lock events, one-shot toast messages, a selection mode
 * that starts at -1 and a plain lockMode field. requestUnlock publishes a type-1 LockEvent with
 * setValue, so it must be called on the main thread.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

public class LockViewModel extends BaseViewModel<EmptyPresenter> {

    public final MutableLiveData<LockEvent> lockEvents = new MutableLiveData<>();

    public final SingleLiveEvent<String> toastMessages = new SingleLiveEvent<>();

    public final MutableLiveData<Integer> selectionMode = new MutableLiveData<>(-1);

    public int lockMode;

    public LockViewModel(Application application) {
        super(application);
    }

    public final void requestUnlock() {
        this.lockEvents.setValue(new LockEvent(1));
    }

    public static final class LockEvent {
        public final int type;

        public LockEvent(int type) {
            this.type = type;
        }
    }
}
