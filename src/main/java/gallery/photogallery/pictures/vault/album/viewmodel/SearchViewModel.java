/*
 * Holds the search screen's live events and starts its background loads. Each load wraps a task
 * object, which is given this view model, in an ObservableCreate. The load runs on the io
 * scheduler and adds the subscription to the composite disposable. With no observeOn, the emission
 * and error handlers also run on an io thread. search skips empty keywords. logSearchSource picks
 * the analytics case for a tapped title.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsLogger;

import app.dispatch.CallbackAdapter;
import app.dispatch.MultiHandler;
import app.dispatch.TaskDispatcher;
import app.dispatch.TaskDispatcher2;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.CompatUtil;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.locker.SwitchingDelegate;
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback;
import gallery.photogallery.pictures.vault.album.dialog.DispatchingListener;
import gallery.photogallery.pictures.vault.album.presenter.SearchPresenter;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class SearchViewModel extends BaseViewModel<SearchPresenter> {
    /**
     * These fields start out null; only createEvent and cityData get lazy getters here, so the
     * others must be assigned before use.
     */
    public SingleLiveEvent<List<ImageBean>> recentEvent;
    public SingleLiveEvent<List<ImageBean>> favoriteEvent;
    public SingleLiveEvent<List<ImageBean>> binEvent;
    public SingleLiveEvent<List<ImageBean>> createEvent;
    /** The folders and media matching the typed keyword, grouped by folder. */
    public SingleLiveEvent<List<ImageBean>> searchResultList;
    /** The recent-months categories (last month, 6 and 12 months) shown before a search. */
    public SingleLiveEvent<List<ImageBean>> momentList;
    /** The other categories shown before a search (large files, favourites). */
    public SingleLiveEvent<List<ImageBean>> otherList;
    /** The cities the media were taken in, shown as locations before a search. */
    public SingleLiveEvent<List<ImageBean>> cityData;
    public final HashMap<String, String> pathMap = new HashMap<>();

    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Compares the title first with the localized recent string, then with the bin tip formatted
     * for 6. Any other title, including null, falls to the last branch.
     */
    public static void logSearchSource(String title) {
        if (TextUtils.equals(title, CompatUtil.getString2(R.string.recent))) {
            AnalyticsLogger.logSearchHome(CommonHelper.decodeString("",""));
        }else if (TextUtils.equals(title, CompatUtil.getFormattedStringFromResources(R.string.recent_add_bin_tip, Integer.valueOf(6)))) {
            AnalyticsLogger.logSearchHome(CommonHelper.decodeString("",""));
        }else {
            AnalyticsLogger.logSearchHome(CommonHelper.decodeString("",""));
        }

    }

    /**
     * Created on the first call and reused afterwards, so every caller observes or posts to the
     * same instance.
     */
    public final SingleLiveEvent<List<ImageBean>> getCreateEvent() {
        if (this.createEvent == null) {
            this.createEvent = new SingleLiveEvent<>();
        }
        return this.createEvent;
    }

    public final SingleLiveEvent<List<ImageBean>> getCityData() {
        if (this.cityData == null) {
            this.cityData = new SingleLiveEvent<>();
        }
        return this.cityData;
    }

    public final void loadMediaData() {
        // MultiHandler receives each emission and TaskDispatcher any error; completion is ignored
        // through the empty action.
        this.getCompositeDisposable().add(new ObservableCreate<>(new MultiCallback(this, 17)).subscribeOn(Schedulers.io()).subscribe(new MultiHandler(14), new TaskDispatcher(8), Functions.EMPTY_ACTION));
    }

    public final void loadFolderData() {
        this.getCompositeDisposable().add(new ObservableCreate<>(new DispatchingListener(this, 10)).subscribeOn(Schedulers.io()).subscribe(new MultiHandler(14), new TaskDispatcher(8), Functions.EMPTY_ACTION));
    }

    public final void search(String keyword) {
        // A null or empty keyword returns at once, so no search task starts.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        this.getCompositeDisposable().add(new ObservableCreate<>(new TaskDispatcher2(19, this, keyword)).subscribeOn(Schedulers.io()).subscribe(new MultiHandler(14), new TaskDispatcher(8), Functions.EMPTY_ACTION));
    }

    public final void loadCategoryData() {
        // Unlike the other loads, emissions here go to CallbackAdapter rather than MultiHandler.
        this.getCompositeDisposable().add(new ObservableCreate<>(new SwitchingDelegate(this, 19)).subscribeOn(Schedulers.io()).subscribe(new CallbackAdapter(20), new TaskDispatcher(8), Functions.EMPTY_ACTION));
    }
}
