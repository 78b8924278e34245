/*
 * Holds the arrange screen's LiveData and starts its background jobs, namely loading directories,
 * folders and images, deleting, counting pictures and saving tag records, each subscribed on
 * RxJava's IO scheduler. Each job's work and result handling come from dispatch callback objects
 * chosen by integer codes. Some LiveData fields start null and are created lazily by their getters
 * or by loadCount, so observers should go through those paths rather than the raw fields.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import app.async.ForwardingCallback;
import app.dispatch.DispatchCallback;
import app.dispatch.TaskDispatcher2;
import app.dispatch3.SwitchingCallback;
import app.dispatch10.DispatchAdapter;
import app.editor.support.PrivateDataUtil;
import app.ui.callbacks.MultiCallback;
import results.ArrangeResultInfo;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import gallery.photogallery.pictures.vault.album.activity.CallbackDispatcher;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mainthread.MainScheduler;
import functions.ErrorHandlers;
import schedulers.IoScheduler;
import logging.DebugLog;

public class ArrangeListViewModel extends BaseViewModel<ArrangeListPresenter> {
    public static final String TAG = "ArrangeListViewModel";
    public static final String DEFAULT_KEY = CommonHelper.decodeString("", "");
    public SingleLiveEvent<ImageBean> imageBeanLiveData;
    public SingleLiveEvent<Integer> countLiveData;
    public SingleLiveEvent<List<ImageBean>> firstListLiveData;
    public MutableLiveData<List<ImageBean>> secondListLiveData;
    public MutableLiveData<List<ImageBean>> dirListLiveData;
    public SingleLiveEvent<ArrangeResultInfo> imageListLiveData;
    /**
     * These flags are volatile so that a write on one thread, such as an IO scheduler thread, is
     * seen by the others.
     */
    public volatile boolean enabled = true;
    public volatile boolean isDeleting = false;

    public ArrangeListViewModel(Application application) {
        super(application);
    }

    public boolean isFirstLoad = false;
    public ArrayList directoryItems = new ArrayList<>();
    public ArrayList selectedItems = new ArrayList<>();
    public final SingleLiveEvent<Boolean> deleteResultLiveData = new SingleLiveEvent<>();
    public final ArrayList pendingDeletePaths = new ArrayList<>();
    public final Object lock = new Object();
    /** The directory loader's state: its list, whether it runs, and which load (full or selected) is current. */
    public volatile boolean loading = false;
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public volatile boolean fullLoad = false;
    public boolean largeLibrary = false;
    public List dirList = new ArrayList();
    public SingleLiveEvent selectedListEvent;

    /**
     * Because postValue is used, this works from worker threads, but if several values are posted
     * before the main thread runs, only the last is delivered.
     */
    public final void updateLoadingState() {
        loadingLiveData.postValue(loading);
    }

    /**
     * Inserts the record synchronously on the calling thread, posts an event on LiveEventBus, then
     * starts a new raw Thread running ArrangeAnimationTask with just this path and code 3.
     */
    public static void saveImageRecord(final long lastModified, final String name, final String path, String info, String extra) {
        final HashMap hashMap = PrivateDataUtil.pathToNameMap;
        AppDatabase.Holder.instance.tagDao().insertRecord(name, path, info, lastModified, extra);
        ArrayList arrayList = new ArrayList();
        arrayList.add(path);
        LiveEventBus.getInstance().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        Thread thread = new Thread(new ArrangeAnimationTask(arrayList, 3));
        thread.start();
    }

    @SuppressLint("CheckResult")
    public final void loadDirectories(final ComponentActivity componentActivity) {
        ForwardingCallback forwardingCallback = new ForwardingCallback(this, 17);
        new ObservableCreate<>(forwardingCallback).subscribeOn(IoScheduler.INSTANCE)
                .subscribe(new TaskDispatcher2(5, this, componentActivity), new CallbackDispatcher(4), ErrorHandlers.INSTANCE);
    }

    public final MutableLiveData<List<ImageBean>> getImageListLiveData() {
        // Created on the first call and not synchronized, so the first call should come from a
        // single thread. This getter serves secondListLiveData.
        if (secondListLiveData == null) {
            secondListLiveData = new MutableLiveData<>();
        }
        return secondListLiveData;
    }

    public final MutableLiveData<List<ImageBean>> getDirListLiveData() {
        if (dirListLiveData == null) {
            dirListLiveData = new MutableLiveData<>();
        }
        return dirListLiveData;
    }

    public final void loadImages(final ArrangeListCallback arrangeListCallback) {
        // Does nothing while pendingDeletePaths is empty. Otherwise the job joins the composite
        // disposable, so clearing the view model disposes it, and results arrive on the main
        // thread.
        if (ListUtil.isEmpty(pendingDeletePaths)) {
            return;
        }
        getCompositeDisposable().add(new ObservableCreate<>(new DispatchCallback(10, this, arrangeListCallback))
                .subscribeOn(IoScheduler.INSTANCE)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new DispatchAdapter(19), new CallbackDispatcher(4), ErrorHandlers.INSTANCE));
    }

    public final void loadFolders() {
        SwitchingCallback switchingCallback = new SwitchingCallback(this, 23);
        new ObservableCreate<>(switchingCallback).subscribeOn(IoScheduler.INSTANCE)
                .subscribe(new MultiCallback(20), new CallbackDispatcher(4), ErrorHandlers.INSTANCE);
    }

    public final void deleteImages(ArrayList arrayList, boolean flag) {
        // The start time is logged and handed to the loader. fullLoad is set before the job
        // starts, so code reading it during the run sees which mode is active.
        long currentTimeMillis = System.currentTimeMillis();
        DebugLog.log(CommonHelper.decodeString("", "") + currentTimeMillis);
        fullLoad = flag;
        ArrangeDirectoryLoader directoryLoader = new ArrangeDirectoryLoader(this, flag, currentTimeMillis, arrayList);
        // With two subscribeOn calls, RxJava uses the one nearest the source, so the loader runs
        // on the IO scheduler.
        new ObservableCreate<>(directoryLoader).subscribeOn(IoScheduler.INSTANCE).subscribeOn(MainScheduler.mainThread())
                .subscribe(new com.applovin.impl.mediation.ads.c_2(15), new CallbackDispatcher(4), ErrorHandlers.INSTANCE);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        ((ArrangeListPresenter) this.presenter).dayHeaders.clear();
    }

    public final void loadCount() {
        HashMap hashMap = PrivateDataUtil.pathToNameMap;
        // The count query runs on the calling thread. countLiveData exists only after the first
        // call, so observers must attach after that.
        int count = AppDatabase.Holder.instance.pictureDao().count();
        if (countLiveData == null) {
            countLiveData = new SingleLiveEvent<>();
        }
        countLiveData.postValue(count);
    }

    public final void updateDirectoryPath(String parentPath, String targetPath) {
        // Only the first entry whose parentPath matches gets the new path. The whole
        // directoryItems list is then posted to the image-list LiveData; if nothing matches,
        // nothing is posted. Entries with a null directoryBean are skipped.
        if (ListUtil.isNotEmpty(directoryItems)) {
            for (int i = 0; i < directoryItems.size(); i++) {
                if (((ImageBean) directoryItems.get(i)).directoryBean != null) {
                    if (((ImageBean) directoryItems.get(i)).directoryBean.parentPath.equals(parentPath)) {
                        ((ImageBean) directoryItems.get(i)).directoryBean.path = targetPath;
                        getImageListLiveData().postValue(directoryItems);
                        return;
                    }
                }
            }
        }
    }
}
