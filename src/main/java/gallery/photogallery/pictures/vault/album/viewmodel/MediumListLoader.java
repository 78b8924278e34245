/*
 * Runs one of two database loads for a MediumListViewModel, chosen by kind. Kind 0 queries media
 * by path, groups them by date through the presenter, marks favorites, and posts the list to the
 * images LiveData only while the presenter's flush flag is set. Any other kind reads a stored
 * flag, queries album beans, groups them with headers, marks favorites, and emits the list through
 * the emitter followed by completion. After emitting, it caches the list when MemoryChecker allows
 * it. Out-of-memory errors raise the shared MemoryChecker counter, and other throwables end the
 * load silently.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.Medium;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.DataCacheHolder;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter;
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker;

import prefs.PreferenceStore;
import reactive.DataCallback;
import reactive.Emitter;
import app.editor.support.PrivateDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MediumListLoader implements DataCallback {
    /**
     * 0 selects the path load that ends in the LiveData, and any other value selects the album
     * load that ends in the emitter.
     */
    public final int kind;
    public final String path;
    public final MediumListViewModel viewModel;

    public MediumListLoader(MediumListViewModel mediumListViewModel, String str, int i) {
        this.kind = i;
        this.viewModel = mediumListViewModel;
        this.path = str;
    }

    @Override
    public final void subscribe(Emitter emitter) {
        String str = this.path;
        MediumListViewModel mediumListViewModel = this.viewModel;
        mediumListViewModel.getClass();
        switch (this.kind) {
            case 0:
                try {
                    String query = ViewFinder.pathQuery(str);
                    // The query string is stored as a preference before the database is read, so
                    // it is saved even if the query fails.
                    PreferenceStore.put(query, CommonHelper.decodeString("", ""));
                    HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                    AppDatabase appDatabase = AppDatabase.DatabaseHolder.instance;
                    List<Medium> mediums = appDatabase.tagDao().queryMediums(query);
                    ArrayList arrayList = new ArrayList();
                    ArrayList buildDayGroups = mediumListViewModel.presenter.toGroupListByDate(mediums);
                    List<String> favoritePaths = appDatabase.musicDao().queryPaths(ViewFinder.favoriteQuery(ViewFinder.sortMode));
                    MeduimListPresenter meduimListPresenter = mediumListViewModel.presenter;
                    MeduimListPresenter.markFavorites(buildDayGroups, favoritePaths);
                    // Without flush set, the grouped list is discarded; this branch never signals
                    // the emitter.
                    if (((MeduimListPresenter) mediumListViewModel.presenter).flush) {
                        mediumListViewModel.getImages().postValue(buildDayGroups);
                    }
                    return;
                } catch (OutOfMemoryError unused) {
                    MemoryChecker.cachedRamMb++;
                    if (MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> hashMap2 = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    // Example: a third out-of-memory error takes the counter from 2 to 3, which
                    // disables memory checks and clears the cache; nothing is posted in any case.
                    MediaTaskDispatcher.logValues("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            default:
                try {
                    boolean z;
                    // The flag is true only when the stored int equals 1, and it is passed to
                    // toGroupListWithHeaders as the second argument.
                    if (PreferenceStore.getInt(1, CommonHelper.decodeString("", "")) == 1) {
                        z = true;
                    } else {
                        z = false;
                    }
                    HashMap<String, String> hashMap3 = PrivateDataUtil.pathToNameMap;
                    AppDatabase appDatabase2 = AppDatabase.DatabaseHolder.instance;
                    List<MediumBean> beans = appDatabase2.tagDao().queryAlbumBeans(ViewFinder.albumQuery(ViewFinder.sortMode, str));
                    // An empty album result still produces one empty list followed by completion,
                    // so subscribers are not left waiting on this path.
                    if (ListUtil.isEmpty(beans)) {
                        emitter.onNext(new ArrayList());
                        emitter.onComplete();
                        return;
                    }
                    ArrayList arrayList2 = new ArrayList();
                    ArrayList buildGroupedItems = mediumListViewModel.presenter.toGroupListWithHeaders(beans, z, true);
                    List<String> favoritePaths2 = appDatabase2.musicDao().queryPaths(ViewFinder.favoriteQuery(ViewFinder.sortMode));
                    MeduimListPresenter meduimListPresenter2 = mediumListViewModel.presenter;
                    MeduimListPresenter.markFavorites(buildGroupedItems, favoritePaths2);
                    // The list is emitted and completed before caching, so subscribers do not wait
                    // for cacheRecentData.
                    emitter.onNext(buildGroupedItems);
                    emitter.onComplete();
                    // Caching is skipped when hasEnoughMemoryForCache returns false; the list has
                    // been emitted either way.
                    if (MemoryChecker.hasEnoughMemoryForCache()) {
                        PrivateDataUtil.cacheRecentData(buildGroupedItems);
                        return;
                    }
                    return;
                } catch (OutOfMemoryError unused3) {
                    // On this path neither onNext nor onComplete is called after the counter
                    // update.
                    MemoryChecker.cachedRamMb++;
                    if (MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> hashMap5 = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    MediaTaskDispatcher.logValues("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                    return;
                } catch (Throwable unused4) {
                    // Any other throwable ends the load without signalling the emitter.
                    return;
                }
        }
    }
}
