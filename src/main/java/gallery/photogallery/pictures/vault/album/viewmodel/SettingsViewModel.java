/*
 * Holds a view model with no state of its own. Its static observeSettings builds an observable
 * from a SwitchableCallback, runs it on the IO scheduler, and passes each result to a
 * CallbackAdapter and errors to a TaskDispatcher. The final argument is the completion action.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;

import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;

import app.dispatch.CallbackAdapter;
import app.dispatch.TaskDispatcher;
import functions.ErrorHandlers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import schedulers.IoScheduler;

public class SettingsViewModel extends BaseViewModel<EmptyPresenter> {
    public SettingsViewModel(Application application) {
        super(application);
    }

    public static void observeSettings() {
        try {
            // subscribe returns at once, and the work itself runs on the IO scheduler rather than
            // on the calling thread.
            new ObservableCreate<>(new SwitchableCallback(11)).subscribeOn(IoScheduler.instance).subscribe(new CallbackAdapter(20), new TaskDispatcher(8), ErrorHandlers.completeAction);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
