/*
 * Loads the preview list for a MediumPreviewViewModel when subscribed, as an RxJava
 * ObservableOnSubscribe that does not use its emitter. Results are pushed through
 * updateCurrentIndex, postList and collectVideos instead. The constructor fixes the mode: the
 * one-argument form selects favorites, and the two-argument form selects a list queried by an id
 * read from preferences. Both modes first reload recentPaths from the database and may post a copy
 * of the shared PreviewImageList instead of freshly built beans. OutOfMemoryError feeds the
 * MemoryChecker counter as in MediumLoadTask, and any other throwable is dropped.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.baseUtil.DataCacheHolder;
import com.ga.editor.basecommon.baseUtil.ListUtil;

import app.editor.support.PrivateDataUtil;
import app.async.AppUtils;
import com.selvovan.util.ViewFinder;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList;
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter;
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data loading task for MediumPreviewViewModel.
 * Mode 0: loads the media for a value read from the preferences.
 * Mode 1: loads the favorite media.
 */
public final class MediumPreviewLoadTask implements io.reactivex.ObservableOnSubscribe {

    private final MediumPreviewViewModel viewModel;
    /**
     * 0 loads the preference-based list, and every other value loads favorites.
     */
    private final int mode;

    /** Constructor for the favorites mode */
    public MediumPreviewLoadTask(MediumPreviewViewModel viewModel) {
        this.mode = 1;
        this.viewModel = viewModel;
    }

    /** Constructor for the preference-based mode; the string is not used */
    public MediumPreviewLoadTask(MediumPreviewViewModel viewModel, String tag) {
        this.mode = 0;
        this.viewModel = viewModel;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        switch (mode) {
            case 0: {
                MediumPreviewViewModel viewModel = this.viewModel;
                viewModel.getClass();
                try {
                    HashMap<String, String> pathNames = PrivateDataUtil.pathToNameMap;
                    AppDatabase database = AppDatabase.DatabaseHolder.instance;
                    viewModel.recentPaths = database.musicDao().getPathList();

                    ArrayList imageBeans = new ArrayList<>();
                    String locationId = PreferenceStore.getString(CommonHelper.decodeString("", ""));

                    // An empty result posts null rather than a list, gives collectVideos an empty
                    // list, and ends the load.
                    List<MediumBean> originalDataList = database.tagDao().queryMediumList(locationId);
                    if (ListUtil.isEmpty(originalDataList)) {
                        viewModel.postList(null);
                        viewModel.collectVideos(new ArrayList<>());
                        return;
                    }

                    if (ListUtil.isNotEmpty(originalDataList)) {
                        MediumPreviewPresenter presenter = viewModel.presenter;
                        List recentPaths = viewModel.recentPaths;
                        presenter.getClass();
                        imageBeans.addAll(MediumPreviewPresenter.toImageBeans(originalDataList, recentPaths));
                    }

                    // Size alone decides the swap. For example, 12 built beans and 12 cached items
                    // means the 12 cached copies are posted in place of the built ones.
                    if (imageBeans.size() == PreviewImageList.INSTANCE.getCount()) {
                        imageBeans.clear();
                        imageBeans.addAll(PreviewImageList.INSTANCE.getItemsCopy());
                    }

                    // This mode posts without checking the presenter's changed flag.
                    viewModel.updateCurrentIndex(imageBeans);
                    viewModel.postList(imageBeans);
                    viewModel.collectVideos(imageBeans);
                } catch (OutOfMemoryError error) {
                    // Same rule as the other branches: once the counter passes 2, memory checks
                    // stop and the shared cache is cleared.
                    if (++MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> pathNames = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    MediaTaskDispatcher.logValues("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                } catch (Throwable ignored) {
                }
                return;
            }
            default: {
                MediumPreviewViewModel viewModel = this.viewModel;
                viewModel.getClass();
                try {
                    HashMap<String, String> pathNames = PrivateDataUtil.pathToNameMap;
                    AppDatabase database = AppDatabase.DatabaseHolder.instance;
                    viewModel.recentPaths = database.musicDao().getPathList();

                    // When AppUtils.hasFlagBit4 accepts pageIndex and the shared list has items, a
                    // copy of it is marked favorite and posted directly, skipping the favorite
                    // queries.
                    if (AppUtils.hasFlagBit4(viewModel.pageIndex) && !PreviewImageList.INSTANCE.getItems().isEmpty()) {
                        ArrayList cachedList = PreviewImageList.INSTANCE.getItemsCopy();
                        for (int i = 0; i < cachedList.size(); i++) {
                            ((ImageBean) cachedList.get(i)).isFavorite = true;
                        }
                        viewModel.updateCurrentIndex(cachedList);
                        viewModel.postList(cachedList);
                        viewModel.collectVideos(cachedList);
                        return;
                    }

                    // The preference defaults to true when unset, so only the sort field test can
                    // keep isRefreshing unchanged in that case.
                    boolean isShowAll = PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), true);
                    String displayMode = PrivateDataUtil.getSortField(true);
                    if (isShowAll && displayMode.equals(CommonHelper.decodeString("", ""))) {
                        viewModel.isRefreshing = true;
                    }

                    // Favorites and their names are queried separately, and the names take the
                    // place of recentPaths in buildMediumList.
                    List<MediumBean> favorites = database
                            .tagDao().queryBeans(ViewFinder.buildFavoriteQuery(ViewFinder.instance, "", false));
                    List<String> names = database
                            .musicDao().queryPathList(ViewFinder.buildFavoriteNamesQuery(ViewFinder.instance));
                    ArrayList imageBeans = viewModel.presenter.buildMediumList(favorites, names);

                    // Posting depends on the presenter's changed flag, while collectVideos always
                    // runs.
                    if (((MediumPreviewPresenter) viewModel.presenter).changed) {
                        viewModel.updateCurrentIndex(imageBeans);
                        viewModel.postList(imageBeans);
                    }
                    viewModel.collectVideos(imageBeans);
                } catch (OutOfMemoryError error) {
                    // The third OutOfMemoryError and every later one disables memory checks and
                    // clears DataCacheHolder's cache.
                    if (++MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> pathNames = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    MediaTaskDispatcher.logValues("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                } catch (Throwable ignored) {
                }
                return;
            }
        }
    }
}
