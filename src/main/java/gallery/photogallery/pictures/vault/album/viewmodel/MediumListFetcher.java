/*
 * Runs one of two database loads for a MediumListViewModel, chosen by kind, and publishes the
 * result through the view model's images LiveData with postValue, so it can run off the main
 * thread. Kind 0 first fetches the favorite paths and builds a grouped list for the path only when
 * that result is non-empty. Any other kind loads the folder query for the path, writes a
 * preference keyed by that query and wraps the beans. Both kinds mark favorites on their list
 * before posting it. Results reach observers through the LiveData rather than through the emitter.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.DataCacheHolder;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter;
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker;

import app.logging.Logger2;
import prefs.PreferenceStore;
import reactive.DataCallback;
import reactive.Emitter;
import app.editor.support.PrivateDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MediumListFetcher implements DataCallback {

    /**
     * 0 selects the favorites-gated grouped load, and any other value selects the folder load.
     */
    public final int kind;
    public final MediumListViewModel viewModel;
    /**
     * Passed to ViewFinder.albumMediumQuery in kind 0 and to ViewFinder.folderQuery otherwise.
     */
    public final String path;

    public MediumListFetcher(MediumListViewModel mediumListViewModel, String str, int i) {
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
                    HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                    AppDatabase appDatabase = AppDatabase.DatabaseHolder.instance;
                    // The favorite paths are fetched before any media query, and an empty result
                    // ends the load early without querying media.
                    List<String> favoritePaths = appDatabase.musicDao().queryPaths(ViewFinder.favoriteQuery(ViewFinder.sortMode));
                    if (ListUtil.isEmpty(favoritePaths)) {
                        // The empty list is posted without checking flush, unlike the grouped list
                        // below.
                        mediumListViewModel.getImages().postValue(new ArrayList());
                    } else {
                        ArrayList<MediumBean> arrayList = new ArrayList<>();
                        arrayList.addAll(appDatabase.tagDao().queryBeans(ViewFinder.albumMediumQuery(ViewFinder.sortMode, str, false)));
                        // The result of toGroupList is cast to ArrayList for markFavorites, so the
                        // presenter has to return an ArrayList here.
                        List<ImageBean> images = ((MeduimListPresenter) mediumListViewModel.presenter).toGroupList(arrayList);
                        MeduimListPresenter.markFavorites((ArrayList) images, favoritePaths);
                        // The grouped list is posted only while the presenter's flush flag is set;
                        // otherwise the work is discarded.
                        if (((MeduimListPresenter) mediumListViewModel.presenter).flush) {
                            mediumListViewModel.getImages().postValue(images);
                        }
                    }
                    return;
                } catch (OutOfMemoryError unused) {
                    // The counter is shared by every loader. On the first and second out-of-memory
                    // error it only counts; the third raises it to 3, which is above 2, so
                    // memoryCheckEnabled turns off and the DataCacheHolder cache is cleared, and
                    // each later error clears the cache again.
                    MemoryChecker.cachedRamMb++;
                    if (MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> hashMap2 = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    Logger2.debug("" + MemoryChecker.cachedRamMb + " _cacheTaskOpen=" + MemoryChecker.memoryCheckEnabled);
                    // After an out-of-memory error, kind 0 still posts an empty list so observers
                    // receive a result.
                    mediumListViewModel.getImages().postValue(new ArrayList());
                    return;
                } catch (Exception unused2) {
                    // Any other exception also ends with an empty list being posted.
                    mediumListViewModel.getImages().postValue(new ArrayList());
                    return;
                }
            default:
                try {
                    String query = ViewFinder.folderQuery(str);
                    HashMap<String, String> hashMap3 = PrivateDataUtil.pathToNameMap;
                    AppDatabase appDatabase2 = AppDatabase.DatabaseHolder.instance;
                    List<MediumBean> beans = appDatabase2.tagDao().queryBeans(query);
                    // The preference is written before the beans are converted, so it is stored
                    // even if a later step throws.
                    PreferenceStore.put(query, CommonHelper.decodeString("", ""));
                    ArrayList arrayList2 = new ArrayList();
                    List<ImageBean> wrapImages = ((MeduimListPresenter) mediumListViewModel.presenter).toImageBeanList(beans, false);
                    List<String> favoritePaths2 = appDatabase2.musicDao().queryPaths(ViewFinder.favoriteQuery(ViewFinder.sortMode));
                    MeduimListPresenter meduimListPresenter2 = (MeduimListPresenter) mediumListViewModel.presenter;
                    MeduimListPresenter.markFavorites((ArrayList) wrapImages, favoritePaths2);
                    // Unlike kind 0, this list is posted without checking flush.
                    mediumListViewModel.getImages().postValue(wrapImages);
                    return;
                } catch (OutOfMemoryError unused3) {
                    MemoryChecker.cachedRamMb++;
                    if (MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> hashMap4 = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    // After an out-of-memory error this branch only logs the counter and the flag;
                    // nothing is posted, so observers keep their previous list.
                    MediaTaskDispatcher.logValues("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                    return;
                } catch (Throwable unused4) {
                    // Any other throwable is swallowed and nothing is posted.
                    return;
                }
        }
    }
}
