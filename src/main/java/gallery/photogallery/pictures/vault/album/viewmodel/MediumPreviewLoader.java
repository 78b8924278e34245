/*
 * Loads the media list for a preview screen owned by a MediumPreviewViewModel, with kind choosing
 * the source. Kind 0 uses the main list, kind 1 a filtered query, and any other value a keyword
 * query. Kind 0 groups beans by date, while the other kinds build the list with buildTrashList.
 * Each built list goes through updateCurrentIndex and then postList only while the presenter's
 * changed flag is set, and is always handed to collectVideos. Only kinds 1 and above catch errors
 * and update the shared MemoryChecker counter, so a throwable in kind 0 leaves subscribe uncaught.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.MediumBean;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.DataCacheHolder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList;
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter;
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker;

import app.async.AppUtils;
import prefs.PreferenceStore;
import reactive.DataCallback;
import reactive.Emitter;
import app.editor.support.PrivateDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MediumPreviewLoader implements DataCallback {

    public final int kind;
    public final MediumPreviewViewModel viewModel;

    public MediumPreviewLoader(MediumPreviewViewModel mediumPreviewViewModel, int i) {
        this.kind = i;
        this.viewModel = mediumPreviewViewModel;
    }

    @Override
    public final void subscribe(Emitter emitter) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                MediumPreviewViewModel previewViewModel = this.viewModel;
                previewViewModel.getClass();
                // The flag is true only when the stored int equals 1, and it is later passed to
                // groupByDate.
                if (PreferenceStore.getInt(1, CommonHelper.decodeString("", "")).intValue() == 1) {
                    z = true;
                }

                HashMap<String, String> hashMap = PrivateDataUtil.pathToNameMap;
                AppDatabase appDatabase = AppDatabase.DatabaseHolder.instance;
                // recentPaths is refreshed before the early return below, so the reuse path also
                // gets current values.
                previewViewModel.recentPaths = appDatabase.musicDao().loadRecentPaths();

                // Reuse the shared preview list when it is already filled
                if (AppUtils.hasFlagBit4(previewViewModel.pageIndex)) {
                    PreviewImageList previewImages = PreviewImageList.INSTANCE;
                    if (!previewImages.getItems().isEmpty()) {
                        ArrayList itemsCopy = previewImages.getItemsCopy();
                        // The reuse path posts without checking the presenter's changed flag and
                        // without updating the current index.
                        previewViewModel.collectVideos(itemsCopy);
                        previewViewModel.postList(itemsCopy);
                        return;
                    }
                }

                List<MediumBean> primaryList = appDatabase.tagDao().queryBeans(ViewFinder.allMediaQuery(ViewFinder.sortMode));
                // The primary query always runs, and the alternate one replaces it only when bit
                // 0x100 of pageIndex is set; for example, 0x104 uses the alternate list and 0x004
                // the primary one.
                List<MediumBean> sourceList = (previewViewModel.pageIndex & 0x100) != 0
                        ? appDatabase.tagDao().queryBeans(ViewFinder.alternateQuery(ViewFinder.sortMode)) : primaryList;

                // The grouping receives the sort mode, the view model's pathCache and the stored
                // flag.
                ArrayList finalList = previewViewModel.presenter.groupByDate(
                        sourceList,
                        ViewFinder.sortMode,
                        previewViewModel.pathCache,
                        z
                );

                // The current index is brought in line with the new list before the list is
                // posted; collectVideos below runs whether or not anything was posted.
                if (((MediumPreviewPresenter) previewViewModel.presenter).changed) {
                    previewViewModel.updateCurrentIndex(finalList);
                    previewViewModel.postList(finalList);
                }

                previewViewModel.collectVideos(finalList);
                return;
            case 1:
                MediumPreviewViewModel viewModel = this.viewModel;
                viewModel.getClass();
                try {
                    HashMap<String, String> hashMap2 = PrivateDataUtil.pathToNameMap;
                    List<MediumBean> beans = AppDatabase.DatabaseHolder.instance.tagDao()
                            .queryBeans(ViewFinder.filteredQuery(ViewFinder.sortMode, ""));
                    ArrayList buildTrashList = viewModel.presenter.buildTrashList(beans);
                    if (((MediumPreviewPresenter) viewModel.presenter).changed) {
                        viewModel.updateCurrentIndex(buildTrashList);
                        viewModel.postList(buildTrashList);
                    }
                    viewModel.collectVideos(buildTrashList);
                } catch (OutOfMemoryError unused) {
                    // Out-of-memory handling uses the same counter as the list loaders: the third
                    // error takes it above 2, turns memory checks off and clears the cache.
                    // Nothing is posted.
                    MemoryChecker.cachedRamMb++;
                    if (MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> hashMap3 = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    MediaTaskDispatcher.logValues("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                    return;
                } catch (Throwable unused2) {
                    // Any other throwable ends the load with nothing posted and collectVideos
                    // skipped.
                    return;
                }
                return;
            default:
                MediumPreviewViewModel viewModel2 = this.viewModel;
                viewModel2.getClass();
                try {
                    HashMap<String, String> hashMap4 = PrivateDataUtil.pathToNameMap;
                    List<MediumBean> beans2 = AppDatabase.DatabaseHolder.instance.tagDao().queryBeans(ViewFinder.keywordQuery(""));
                    // This list is built the same way as in kind 1; only the query differs.
                    ArrayList buildTrashList2 = viewModel2.presenter.buildTrashList(beans2);
                    if (((MediumPreviewPresenter) viewModel2.presenter).changed) {
                        viewModel2.updateCurrentIndex(buildTrashList2);
                        viewModel2.postList(buildTrashList2);
                    }
                    viewModel2.collectVideos(buildTrashList2);
                } catch (OutOfMemoryError unused3) {
                    // Same counter rule as above: errors past the second turn memory checks off
                    // and clear the cache.
                    MemoryChecker.cachedRamMb++;
                    if (MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> hashMap5 = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    MediaTaskDispatcher.logValues("", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                    return;
                } catch (Throwable unused4) {
                    return;
                }
                return;
        }
    }
}
