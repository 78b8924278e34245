/*
 * Loads the directories for the arrange screen when the reactive source subscribes. It queries
 * stored directories and drops those under the public Pictures folder, then scans the remaining
 * parent paths into a media list. From that list it builds either the full directory list or the
 * list for the selected paths. Results reach observers through the view model's LiveData and
 * event, while the emitter gets only an empty list and completion on each normal exit. forceReload
 * is compared with the view model's fullLoad before and between the expensive steps, so a load
 * whose mode no longer matches stops early.
 */
package gallery.photogallery.pictures.vault.album.activity.arrange;

import android.os.Environment;

import com.selvovan.room.AppDatabase;
import com.selvovan.room.bean.DirectoryBean;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent;

import debug.DebugLog;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import reactive.DataCallback;
import reactive.Emitter;

import app.editor.support.PrivateDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ArrangeDirectoryLoader implements DataCallback {
    public final ArrayList selectedPaths;
    public final long startTime;
    public final boolean forceReload;
    public final ArrangeListViewModel viewModel;

    public ArrangeDirectoryLoader(ArrangeListViewModel viewModel, boolean forceReload, long startTime, ArrayList selectedPaths) {
        this.viewModel = viewModel;
        this.forceReload = forceReload;
        this.startTime = startTime;
        this.selectedPaths = selectedPaths;
    }

    @Override // reactive.DataCallback
    public final void subscribe(Emitter emitter) {
        ArrangeListViewModel model = viewModel;
        ArrayList paths = selectedPaths;
        // loading is set and the list cleared before any check, so even a load that stops early
        // first empties the directory list and reports the new state.
        model.loading = true;
        model.dirList.clear();
        model.updateLoadingState();
        // A mismatch means the requested mode is no longer the current one; this load emits an
        // empty list and quits.
        if (forceReload != model.fullLoad) {
            emitter.onNext(new ArrayList());
            emitter.onComplete();
            return;
        }
        ArrayList mediaList = new ArrayList();
        ArrayList<String> parentPaths = new ArrayList<>();
        HashMap<String, String> pathMap = PrivateDataUtil.pathMap;
        List<DirectoryBean> directories = AppDatabase.Holder.instance.tagDao().queryDirectories(ViewFinder.buildQuery(1, 0));
        ArrayList filtered = new ArrayList();
        String picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + CommonHelper.decodeString("", "");
        for (int i = 0; i < directories.size(); i++) {
            // Directories whose parent path contains the Pictures path are excluded; every other
            // directory's parent path is scanned.
            if (!directories.get(i).parentPath.contains(picturesPath)) {
                filtered.add(directories.get(i));
            }
        }
        if (ListUtil.isNotEmpty(filtered)) {
            for (int i2 = 0; i2 < filtered.size(); i2++) {
                parentPaths.add(((DirectoryBean) filtered.get(i2)).parentPath);
            }
        }
        try {
            if (forceReload != model.fullLoad) {
                emitter.onNext(new ArrayList());
                emitter.onComplete();
                return;
            }
            PrivateDataUtil.scanDirectories(parentPaths, new MediaListFiller(mediaList, 0));
            if (forceReload != model.fullLoad) {
                emitter.onNext(new ArrayList());
                emitter.onComplete();
                return;
            }
            List<String> privatePaths = AppDatabase.Holder.instance.pictureDao().queryPaths();
            if (ListUtil.isNotEmpty(mediaList)) {
                // More than 30000 media entries marks the library as large; for example, 30001
                // sets the flag and 30000 does not. The flag is only set here and never cleared.
                if (mediaList.size() > 30000 && !model.largeLibrary) {
                    model.largeLibrary = true;
                }
                // A forced reload rebuilds the full list and posts it to the directory LiveData.
                // Otherwise the presenter cache is cleared, the list is rebuilt only when paths
                // are given, and the result goes out through selectedListEvent. With no paths, the
                // list emptied at the start is what gets posted.
                if (forceReload) {
                    model.dirList = model.presenter.buildDirList(mediaList, privatePaths);
                    model.getDirListLiveData().postValue(model.dirList);
                    DebugLog.log(CommonHelper.decodeString("", "") + (System.currentTimeMillis() - startTime));
                    model.updateLoadingState();
                } else {
                    ((ArrangeListPresenter) model.presenter).cachedList.clear();
                    if (!ListUtil.isEmpty(paths)) {
                        model.dirList = model.presenter.buildSelectedList(paths, privatePaths);
                    }
                    if (model.selectedListEvent == null) {
                        // The event is created lazily on first use, so later loads reuse the same
                        // instance.
                        model.selectedListEvent = new SingleLiveEvent();
                    }
                    model.selectedListEvent.postValue(model.dirList);
                    model.updateLoadingState();
                }
            } else if (forceReload) {
                model.getDirListLiveData().postValue(null);
                model.updateLoadingState();
            }
        } catch (Exception e) {
            // On failure, observers of the directory LiveData get null. loading is cleared before
            // the state update, so that update sees it as false.
            model.loading = false;
            model.getDirListLiveData().postValue(null);
            model.updateLoadingState();
        }
        model.loading = false;
        emitter.onNext(new ArrayList());
        emitter.onComplete();
    }
}
