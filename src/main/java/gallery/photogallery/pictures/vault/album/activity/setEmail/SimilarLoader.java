/*
 * One object serves three callback roles, and the meaning of target depends on which role is
 * called: a SetEmailActivity for the unlock check, a SimilarViewModel for subscribe, and a
 * PrivateListViewModel for accept. Each instance should therefore only be handed to the callback
 * that matches its target. The flag is passed through unchanged to the activity check, to group
 * building and to the lock-state update. subscribe loads similar-image groups on the caller's
 * thread and posts them through live data. accept publishes a list and starts two background tasks
 * on it.
 */
package gallery.photogallery.pictures.vault.album.activity.setEmail;

import common.SwitchTask;

import app.scanmodel.SimilarGroup;

import app.media.stats.ImageSize;

import reactive.DataCallback;
import reactive.Emitter;

import functions.ConsumerCallback;

import app.editor.support.PrivateDataUtil;

import com.selvovan.room.AppDatabase;
import com.selvovan.util.JsonUtil;
import com.brinelin.cleanmodel.clean.adapter.SimilarListAdapter;
import com.brinelin.cleanmodel.clean.presenter.compress.SimilarPresenter;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import prefs.PreferenceStore;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent;
import gallery.photogallery.pictures.vault.album.activity.scan.SimilarViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher;
import gallery.photogallery.pictures.vault.album.viewmodel.PrivateListViewModel;
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableCallback;
import gallery.photogallery.pictures.vault.album.viewmodel.SwitchableTask;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableFromCallable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class SimilarLoader implements PrivateUnlockComponent.UnlockCondition, DataCallback, ConsumerCallback {
    public final Object target;
    public final boolean flag;

    public SimilarLoader(Object target, boolean data) {
        this.target = target;
        this.flag = data;
    }

    @Override
    public boolean isUnlockEnabled() {
        // Delegates entirely to the activity; flag is forwarded as given.
        return SetEmailActivity.canUnlock((SetEmailActivity) this.target, flag);
    }

    @Override
    public void subscribe(Emitter emitter) {
        SimilarViewModel viewModel = (SimilarViewModel) this.target;
        // Throws NullPointerException for a null target before the database is touched, because
        // this call sits outside the try block.
        viewModel.getClass();
        try {
            HashMap<String, String> pathMaps = PrivateDataUtil.pathToNameMap;
            // Reads every stored picture signature through the database singleton; this runs on
            // whatever thread subscribes.
            List data = AppDatabase.DatabaseHolder.instance.pictureSignatureDao().getAll();

            // With no signatures the groups are posted as null and the method returns from inside
            // the try block. On this path the emitter receives neither an item nor completion.
            if (ListUtil.isEmpty(data)) {
                viewModel.getGroupLiveData().postValue(null);
                return;
            }
            // Groups are kept on the view model as well as passed on, so later code can reach the
            // same grouping.
            viewModel.groupedDtos = (LinkedHashMap) ((SimilarPresenter) viewModel.presenter).groupByKey(data);
            List<SimilarGroup> groups = ((SimilarPresenter) viewModel.presenter).buildGroups(viewModel.groupedDtos, flag);
            String str = StringLookup.decodeString("", "");
            String json = PreferenceStore.getString(str);
            // Restores saved selections from a JSON string in preferences and puts each one into
            // the adapter's selection cache under its pathKey.
            List<ImageSize> selectedImages = JsonUtil.imageSizesFromJson(json);
            int i = 0;
            if (!ListUtil.isEmpty(selectedImages)) {
                while (i < selectedImages.size()) {
                    SimilarListAdapter.selectionCache.put(selectedImages.get(i).pathKey, selectedImages.get(i));
                    i++;
                }
            }
            // An empty group list is posted as null, the same value used when no signatures exist,
            // so observers handle both cases alike.
            if (ListUtil.isNotEmpty(groups)) {
                viewModel.getGroupLiveData().postValue(groups);
            }else {
                viewModel.getGroupLiveData().postValue(null);
            }

            // Runs even when groups is empty.
            viewModel.refreshSelection(groups);
            // Paths collected by the presenter while building groups are deleted in one batch, and
            // only when at least one was collected.
            if (((SimilarPresenter) viewModel.presenter).uniquePaths.size() > 0) {
                PrivateDataUtil.batchDeletePaths(((SimilarPresenter) viewModel.presenter).uniquePaths, new SwitchableCallback(25));
            }
        } catch (Exception ignored) {
        }
        // Any exception inside the try block stops the remaining steps and is dropped. In every
        // case that reaches here, subscribers get one empty list and then completion, so the real
        // results travel only through live data.
        emitter.onNext(new ArrayList<>());
        emitter.onComplete();
    }

    @Override
    public void accept(Object obj) {
        List data = (List) obj;
        PrivateListViewModel viewModel = (PrivateListViewModel) this.target;

        // The live event is created on first use; both branches then set the same list.
        if (viewModel.privateImages == null) {
            viewModel.privateImages = new SingleLiveEvent<>();
            viewModel.privateImages.setValue(data);
        } else {
            viewModel.privateImages.setValue(data);
        }

        // The first background task gets the original list on the IO scheduler, and its
        // subscription is added to the view model's disposables.
        viewModel.getDisposables().add(new ObservableCreate(new SwitchTask(18,  viewModel, data)).subscribeOn(schedulers.IoScheduler.INSTANCE).subscribe(new MediaTaskDispatcher(6), new SwitchableTask(7), functions.ErrorHandlers.NO_OP));
        viewModel.updateLockState(flag);
        // A copy gives the second task its own snapshot of the list's contents as they are at this
        // point.
        ArrayList list = new ArrayList(data);

        viewModel.getDisposables().add(new ObservableFromCallable(new tasks.ConfigCallable(1,  viewModel, list)).subscribeOn(schedulers.IoScheduler.INSTANCE).subscribe(new MediaTaskDispatcher(6), new MediaTaskDispatcher(7), functions.ErrorHandlers.NO_OP));

    }
}
