/*
 * Loads preview lists for a MediumPreviewViewModel in a background task; in both jobs the keyword
 * is a path. Code 0 refreshes the model's recent paths from the database, removes the path from
 * the shared PreviewImageList instance and posts that instance's items. Any other code reads
 * private media matching the path, rebuilds the list through the model's presenter and posts it
 * only when the presenter reports a change. Neither branch calls the emitter.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.PrivateMediumBean;
import com.ga.editor.basecommon.baseUtil.DataCacheHolder;
import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.preview.PreviewImageList;
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter;
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker;

import reactive.DataCallback;
import reactive.Emitter;
import app.editor.support.PrivateDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MediumPreviewLoader2 implements DataCallback {

    public final int action;
    public final MediumPreviewViewModel model;
    public final String keyword;

    public MediumPreviewLoader2(MediumPreviewViewModel mediumPreviewViewModel, String str, int actionType) {
        action = actionType;
        model = mediumPreviewViewModel;
        keyword = str;
    }

    @Override
    public final void subscribe(Emitter emitter) {
        switch (action) {
            case 0: {
                MediumPreviewViewModel mediumPreviewViewModel = model;
                mediumPreviewViewModel.getClass();
                HashMap<String, String> keyMap = PrivateDataUtil.keyMap;
                mediumPreviewViewModel.recentPaths = AppDatabase.DatabaseHolder.instance.musicDao().getRecentPaths();
                PreviewImageList previewImageList = PreviewImageList.INSTANCE;
                // The removal acts on the process-wide PreviewImageList instance rather than a
                // local list, so the path is gone for every user of that instance.
                previewImageList.removeByPath(keyword);
                mediumPreviewViewModel.postList(previewImageList.getItemsCopy());
                return;
            }
            default: {
                MediumPreviewViewModel mediumPreviewViewModel = model;
                String path = keyword;
                mediumPreviewViewModel.getClass();
                try {
                    HashMap<String, String> keyMap = PrivateDataUtil.keyMap;
                    List<PrivateMediumBean> privateList = AppDatabase.DatabaseHolder.instance.tagDao()
                            .listPrivateByQuery(ViewFinder.pathSelection(path));
                    ArrayList arrayList = new ArrayList();
                    arrayList = mediumPreviewViewModel.presenter.buildPrivateList(privateList);
                    // The presenter's changed flag gates all three updates. When it is false, the
                    // model keeps its current list and index. When it is true, the index and video
                    // list are updated before the list is posted.
                    if (((MediumPreviewPresenter) mediumPreviewViewModel.presenter).changed) {
                        mediumPreviewViewModel.updateCurrentIndex(arrayList);
                        mediumPreviewViewModel.collectVideos(arrayList);
                        mediumPreviewViewModel.postList(arrayList);
                    }
                    return;
                } catch (OutOfMemoryError e) {
                    // after repeated OOMs, turn off the cache task and drop cached data
                    if (++MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> keyMap = PrivateDataUtil.keyMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    // Runs on every OutOfMemoryError, reporting the running count and whether the
                    // check is still enabled.
                    LogHelper.log("oomTime=", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                    return;
                } catch (Throwable th) {
                    // other failures are ignored
                    return;
                }
            }
        }
    }
}
