/*
 * Backs the private vault list: it creates vault folders, tracks a selection state that starts at
 * 0, and runs a PrivateFolderResolver over chosen media on the IO scheduler. Several methods only
 * forward to createFolder, getFolders and hideMedia, and the disposable accessor returns the same
 * composite that hideMedia adds to.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;
import android.os.Build;

import io.reactivex.disposables.CompositeDisposable;
import functions.ErrorHandlers;
import schedulers.IoScheduler;
import app.editor.support.PrivateDataUtil;
import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.PrivateFolder;
import com.ga.editor.basecommon.baseUtil.GLog;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.EmptyPresenter;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PrivateListViewModel extends BaseViewModel<EmptyPresenter> {
    public static final String logTag = CommonHelper.decodeString("", "");
    public SingleLiveEvent<List<ImageBean>> privateImages;
    public SingleLiveEvent<PrivateFolder> folders;
    public final SingleLiveEvent<Integer> selectionState = new SingleLiveEvent<>(0);
    /**
     * Strictly greater than TIRAMISU, so Android 13 (API 33) itself gives false.
     */
    public static final boolean isAboveAndroid13 = Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU;

    public static PrivateFolder createFolder(String folderName) {
        PrivateFolder folder = new PrivateFolder();
        // The folder is stamped with the current time and inserted through the folder DAO, and the
        // same object is returned.
        folder.lastModified = System.currentTimeMillis();
        folder.name = folderName;
        HashMap<String, String> cache = PrivateDataUtil.cache;
        AppDatabase.Holder.INSTANCE.privateFolderDao().insert(folder);
        return folder;
    }

    public final void updateLockState(boolean locked) {
        GLog.logMessage(logTag, CommonHelper.decodeString("", "") + locked);
        // Only unlocking resets the selection state to 0; locking leaves it unchanged.
        if (!locked) {
            this.selectionState.setValue(0);
        }
    }

    public final SingleLiveEvent<PrivateFolder> getFolders() {
        // Created on first request, so every caller shares one event object.
        if (this.folders == null) {
            this.folders = new SingleLiveEvent<>();
        }
        return this.folders;
    }

    public final boolean isSelectionActive() {
        // A null value counts as inactive; only the value 1 means selection is on.
        Integer mode = this.selectionState.getValue();
        if (mode == null) {
            return false;
        } else {
            return mode == 1;
        }
    }

    public final void hideMedia(Set imageBeans, PrivateListActivity privateListActivity) {
        // The resolver runs on the IO scheduler without observeOn, so the result and error
        // callbacks also run off the main thread. The subscription is added to the model's
        // composite disposable.
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        PrivateFolderResolver folderResolver = new PrivateFolderResolver(this, imageBeans, privateListActivity);
        MediaTaskDispatcher taskDispatcher = new MediaTaskDispatcher(6);
        SwitchableTask switchableTask = new SwitchableTask(7);
        compositeDisposable.add(new ObservableCreate<>(folderResolver).subscribeOn(IoScheduler.IO)
                .subscribe(taskDispatcher, switchableTask, ErrorHandlers.EMPTY_ACTION));
    }

    /** The names the folder resolver uses: a new vault folder, the folder handed to the screen, a retry after access is granted. */
    public static PrivateFolder newFolder(String folderName) {
        return createFolder(folderName);
    }

    public final SingleLiveEvent<PrivateFolder> getFolderLiveData() {
        return getFolders();
    }

    public final void showLockedIndicator(Set imageBeans, PrivateListActivity privateListActivity) {
        // Does the same work as hideMedia; this name adds no behavior.
        hideMedia(imageBeans, privateListActivity);
    }

    public PrivateListViewModel(Application application) {
        super(application);
    }

    /** The model's disposables, under the name the list loaders use. */
    public final CompositeDisposable getDisposables() {
        return getCompositeDisposable();
    }
}
