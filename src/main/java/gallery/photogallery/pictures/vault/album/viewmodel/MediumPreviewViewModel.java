/*
 * Holds the state of a media preview screen and loads its list. Lists reach observers through
 * postList, which sends them to searchResult when a keyword is set and to the preview LiveData
 * otherwise, and which can skip one delivery through shouldNotify. Index helpers locate the
 * current item by path, and collectVideos keeps the type-2 items in the videos list.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import mainthread.MainScheduler;
import app.async.AppUtils;
import app.dispatch.CallbackAdapter;
import app.dispatch.DispatchCallback;
import app.dispatch.TaskDispatcher;
import io.reactivex.disposables.CompositeDisposable;
import functions.ErrorHandlers;
import schedulers.IoScheduler;
import com.applovin.impl.FormatCallbacks;
import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList;
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter;

import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediumPreviewViewModel extends BaseViewModel<MediumPreviewPresenter> {
    public boolean shouldNotify;
    public MutableLiveData<List<ImageBean>> previewList;
    public boolean isSelectionMode;
    public String currentPath;
    public final ArrayList videos;
    public final SingleLiveEvent imageResult;
    public final SingleLiveEvent searchResult;
    public final HashMap<String, String> pathCache;
    public List<String> recentPaths;
    public int pageIndex;
    public boolean isLoading;
    public MutableLiveData<List<ImageBean>> videoList;
    public MutableLiveData<Boolean> loadingState;
    public boolean isRefreshing;
    public int currentIndex;
    public String currentFilter;
    public String searchKeyword;

    public final void updateCurrentIndex(ArrayList arrayList) {
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        // An empty currentPath sets currentIndex to -1. With no match, or on any exception such as
        // an entry without an imageBean, the previous index is kept.
        String str = this.currentPath;
        try {
            if (TextUtils.isEmpty(str)) {
                this.currentIndex = -1;
                return;
            }
            if (ListUtil.isNotEmpty(arrayList)) {
                for (int i = 0; i < arrayList.size(); i++) {
                    // The first matching path wins, so duplicates resolve to the lowest index.
                    if (((ImageBean) arrayList.get(i)).imageBean.path.equals(this.currentPath)) {
                        this.currentIndex = i;
                        return;
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Returns 0 for a null or empty list and when an exception occurs, but -1 when a non-empty
     * list has no match, so a result of 0 alone does not prove a hit. Entries that are null, lack
     * an imageBean or have an empty path are skipped.
     */
    public static int indexOfPath(String str, List list) {
        try {
            if (list == null || list.isEmpty()) {
                return 0;
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && ((ImageBean) list.get(i)).imageBean != null
                        && !TextUtils.isEmpty(((ImageBean) list.get(i)).imageBean.path)
                        && ((ImageBean) list.get(i)).imageBean.path.equals(str)) {
                    return i;
                }
            }
            return -1;
        } catch (Exception unused) {
            return 0;
        }
    }

    public MediumPreviewViewModel(Application application) {
        super(application);
        this.currentFilter = "";
        this.searchKeyword = "";
        // shouldNotify, currentIndex and pageIndex start at true, -1 and 0, so the first list is
        // delivered and no item is current yet.
        this.shouldNotify = true;
        ArrayList<ImageBean> arrayList = new ArrayList<>();
        this.videos = arrayList;
        SingleLiveEvent<ArrayList> loading = new SingleLiveEvent<>();
        this.imageResult = loading;
        SingleLiveEvent<ArrayList> searchResrlt = new SingleLiveEvent();
        this.searchResult = searchResrlt;
        this.recentPaths = new ArrayList();
        this.pageIndex = 0;
        this.currentIndex = -1;
        this.pathCache = new HashMap<>();
    }

    public final void postList(ArrayList list) {
        // A false flag drops exactly this one list and rearms delivery for the next.
        if (!this.shouldNotify) {
            this.shouldNotify = true;
            return;
        }
        if (!TextUtils.isEmpty(this.searchKeyword)) {
            // postValue lets background threads deliver; a non-empty searchKeyword sends results
            // to searchResult instead of the preview list.
            this.searchResult.postValue(list);
        } else {
            if (this.previewList == null) {
                this.previewList = new MutableLiveData<>();
            }
            this.previewList.postValue(list);
        }
    }

    public final MutableLiveData<List<ImageBean>> getVideoList() {
        if (this.videoList == null) {
            this.videoList = new MutableLiveData<>();
        }
        return this.videoList;
    }

    public final void collectVideos(List<ImageBean> list) {
        // The list is rebuilt from scratch on each call, and every element needs a non-null
        // imageBean.
        this.videos.clear();
        for (int oe = 0; oe < list.size(); oe++) {
            if (list.get(oe).imageBean.type == 2) {
                this.videos.add(list.get(oe));
            }
        }
    }

    public static int getTypeFromPath(String str) {
        CommonHelper.decodeString("", "");
        // Prefixes are checked in order, so the first match decides the result; no match or an
        // empty path gives 0.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        if (str.startsWith(CommonHelper.decodeString("", ""))) {
            return 2;
        }
        if (str.startsWith(CommonHelper.decodeString("", ""))) {
            return 4;
        }
        if (str.startsWith(CommonHelper.decodeString("", ""))) {
            return 1;
        }
        return 0;
    }

    @SuppressLint("CheckResult")
    public final void loadFolder(String str) {
        // Runs MediumLoadTask on the IO scheduler with no observeOn, so its callbacks run off the
        // main thread. The subscription is not added to the model's composite disposable.
        new ObservableCreate<>(new MediumLoadTask(this, str, 0)).subscribeOn(IoScheduler.IO).subscribe(new CallbackAdapter(20), new TaskDispatcher(8), ErrorHandlers.EMPTY_ACTION);
    }

    public final void loadMedia(String dirPath) {
        // Reuse the list already held for the preview when the page allows it
        if (AppUtils.hasFlagBit4(this.pageIndex)) {
            PreviewImageList previewImages = PreviewImageList.INSTANCE;
            if (!previewImages.getItems().isEmpty()) {
                ArrayList list = previewImages.getItemsCopy();
                loadFromList(list);
                postList(list);
                return;
            }
        }
        // The loader's subscription is added to the model's composite disposable, and its results
        // are observed on the main thread.
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        MediumPreviewLoader2 mediumPreviewLoader = new MediumPreviewLoader2(this, dirPath, 1);
        compositeDisposable.add(new ObservableCreate<>(mediumPreviewLoader).subscribeOn(IoScheduler.IO).observeOn(MainScheduler.get())
                .subscribe(new FormatCallbacks(28), new TaskDispatcher(8), ErrorHandlers.EMPTY_ACTION));
    }

    public final ImageBean findCurrentBean(ArrayList arrayList) {
        int i = 0;
        ImageBean bean = null;
        // An empty currentFilter returns null. Otherwise the first entry whose path equals
        // currentFilter is returned, skipping null entries and beans.
        if (!TextUtils.isEmpty(this.currentFilter)) {
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                if (!(arrayList.get(i2) == null || ((ImageBean) arrayList.get(i2)).imageBean == null || TextUtils.isEmpty(((ImageBean) arrayList.get(i2)).imageBean.path) || !((ImageBean) arrayList.get(i2)).imageBean.path.equals(this.currentFilter))) {
                    bean = (ImageBean) arrayList.get(i2);
                    i = 1;
                    break;
                }
            }
        }
        if (i != 0) {
            return bean;
        }
        return null;
    }

    @SuppressLint("CheckResult")
    public final void loadFromList(ArrayList arrayList) {
        // Processes the given list through DispatchCallback on the IO scheduler and observes on
        // the main thread; like loadFolder, it is not added to the composite disposable.
        new ObservableCreate(new DispatchCallback(21, this, arrayList)).subscribeOn(IoScheduler.IO).observeOn(MainScheduler.get()).subscribe(new CallbackAdapter(20), new TaskDispatcher(8), ErrorHandlers.EMPTY_ACTION);
    }
}
