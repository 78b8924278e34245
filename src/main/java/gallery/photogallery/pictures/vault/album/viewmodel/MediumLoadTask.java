/*
 * Loads preview data for a MediumPreviewViewModel when subscribed, as an RxJava
 * ObservableOnSubscribe that never calls the emitter. Results reach the view model through
 * updateCurrentIndex, postList and collectVideos instead. Action 0 reloads recentPaths and queries
 * the media of the folder at path. Any other action looks up the single medium at path and, under
 * some conditions, reads the file directly. The presenter builds the list, and its changed flag
 * decides whether the list is posted.
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.baseUtil.DataCacheHolder;

import app.dispatch5.MediaPaths;
import app.dispatch5.PathUtil;
import app.editor.support.PrivateDataUtil;
import com.selvovan.util.MediaFileUtils;
import com.selvovan.util.ViewFinder;
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter;
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker;
import app.async.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Data loading task for MediumPreviewViewModel.
 * Action 0: loads the media of the folder at the given path.
 * Other values: loads the single medium at the given path.
 */
public final class MediumLoadTask implements io.reactivex.ObservableOnSubscribe {

    private final MediumPreviewViewModel viewModel;
    private final String path;
    /**
     * 0 loads a folder, and every other value loads a single file.
     */
    private final int action;

    public MediumLoadTask(MediumPreviewViewModel viewModel, String path, int action) {
        this.action = action;
        this.viewModel = viewModel;
        this.path = path;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        switch (this.action) {
            case 0: {
                MediumPreviewViewModel viewModel = this.viewModel;
                String path = this.path;
                viewModel.getClass();
                try {
                    HashMap<String, String> pathNames = PrivateDataUtil.pathToNameMap;
                    // recentPaths is stored on the view model first because it is passed to
                    // buildMediumList below.
                    viewModel.recentPaths = AppDatabase.DatabaseHolder.instance.musicDao().getPathList();

                    List<MediumBean> originalDataList;
                    // A folder matching this PathUtil check is queried through a filter built by
                    // MediaPaths rather than by its path.
                    if (PathUtil.isWhatsappFolder(path)) {
                        String filter = MediaPaths.buildOpenWhatsappFilter();
                        originalDataList = AppDatabase.DatabaseHolder.instance.tagDao().queryBeans(ViewFinder.buildFilterQuery(ViewFinder.instance, filter));
                    } else {
                        originalDataList = AppDatabase.DatabaseHolder.instance.tagDao().queryBeans(ViewFinder.buildPathQuery(ViewFinder.instance, path));
                    }

                    new ArrayList<>();
                    ArrayList imageBeans = viewModel.presenter.buildMediumList(originalDataList, viewModel.recentPaths);

                    // In selection mode, when the current bean is found in the new list,
                    // collectVideos runs even if the presenter reports no change. In every other
                    // case all three calls happen only when changed is true.
                    if (viewModel.isSelectionMode) {
                        if (viewModel.findCurrentBean(imageBeans) != null) {
                            if (((MediumPreviewPresenter) viewModel.presenter).changed) {
                                viewModel.updateCurrentIndex(imageBeans);
                                viewModel.postList(imageBeans);
                            }
                            viewModel.collectVideos(imageBeans);
                        } else if (((MediumPreviewPresenter) viewModel.presenter).changed) {
                            viewModel.updateCurrentIndex(imageBeans);
                            viewModel.postList(imageBeans);
                            viewModel.collectVideos(imageBeans);
                        }
                    } else if (((MediumPreviewPresenter) viewModel.presenter).changed) {
                        viewModel.updateCurrentIndex(imageBeans);
                        viewModel.postList(imageBeans);
                        viewModel.collectVideos(imageBeans);
                    }
                } catch (OutOfMemoryError error) {
                    // Counts OutOfMemoryErrors in MemoryChecker.cachedRamMb. For example, a
                    // counter at 2 becomes 3, which is above 2, so memory checking is turned off
                    // and the shared DataCacheHolder cache is cleared.
                    if (++MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> pathNames = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    MediaTaskDispatcher.logValues("oomTime=", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                } catch (Throwable ignored) {
                }
                return;
            }
            default: {
                MediumPreviewViewModel viewModel = this.viewModel;
                String path = this.path;
                viewModel.getClass();
                try {
                    ArrayList imageBeans = new ArrayList<>();

                    HashMap<String, String> pathNames = PrivateDataUtil.pathToNameMap;
                    // A medium found in the database is wrapped in an unmodifiable one-element
                    // list, so it goes through the same buildMediumList as folder loads, with no
                    // recent paths.
                    MediumBean mediumBean = AppDatabase.DatabaseHolder.instance.tagDao().getBeanByPath(path);
                    if (mediumBean != null) {
                        MediumBean[] items = {mediumBean};
                        ArrayList beans = new ArrayList(1);
                        MediumBean item = items[0];
                        Objects.requireNonNull(item);
                        beans.add(item);
                        List finishedList = Collections.unmodifiableList(beans);
                        imageBeans = viewModel.presenter.buildMediumList(finishedList, null);
                    } else if (AppUtils.isZero(viewModel.pageIndex) && (PathUtil.isImage(path) || PathUtil.isGif(path) || PathUtil.isVideo(path))) {
                        if (!viewModel.isSelectionMode) {
                            imageBeans = viewModel.presenter.loadFileItem(path);
                        }
                    }

                    // Unlike the folder case, collectVideos runs whether or not changed is set,
                    // even on an empty list.
                    if (((MediumPreviewPresenter) viewModel.presenter).changed) {
                        viewModel.updateCurrentIndex(imageBeans);
                        viewModel.postList(imageBeans);
                    }
                    viewModel.collectVideos(imageBeans);
                } catch (OutOfMemoryError error) {
                    if (++MemoryChecker.cachedRamMb > 2) {
                        MemoryChecker.memoryCheckEnabled = false;
                        HashMap<String, String> pathNames = PrivateDataUtil.pathToNameMap;
                        DataCacheHolder.getInstance().cache.clear();
                    }
                    MediaTaskDispatcher.logValues("oomTime=", MemoryChecker.cachedRamMb, " _cacheTaskOpen=", MemoryChecker.memoryCheckEnabled);
                } catch (Throwable ignored) {
                }
                return;
            }
        }
    }
}
